/*
 * Builds the feature list row as a plain click item with a tip line under the title. Clicks post
 * the fixed message from DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseItem.ItemAlignment;

public class FuncBaseSetting extends DevFunc {
    private ITuyaSmartCamera mTuyaCamera;
    public FuncBaseSetting(ITuyaSmartCamera tuyaCamera,int msgClick ) {
        super(msgClick);
        mTuyaCamera=tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Both strings are resolved through the application context held by AppContextHolder, not
        // the context passed in.
        IDisplayableItem item = DelegateUtil.generateClickItem(getId(), AppContextHolder.getContext().getString(getNameResId()),AppContextHolder.getContext().getString(R.string.ipc_basic_feature_list_tips), ItemAlignment.MIDDLE, true);
        list.add(item);
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }
}
