/*
 * Shows the device's third-party services as one grid under a title; the row is hidden when that
 * list is empty.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备支持的第三方服务，格子显示，点击打开服务页
 */
public class FuncOtherSupport implements ICameraFunc {
    /**
     * The same list reference is kept, so entries added to it later count toward isSupport and
     * appear on the next build.
     */
    private ArrayList<ThirdControlBean> mThirdSupportList;

    public FuncOtherSupport(int msgClick, ArrayList<ThirdControlBean> thirdSupportList) {
        mThirdSupportList = thirdSupportList;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_third_support;
    }

    @Override
    public boolean isSupport() {
        return !mThirdSupportList.isEmpty();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The whole list goes into a single grid item, not one row per service.
        list.add(DelegateUtil.generateGridListItem(context.getString(getNameResId()), mThirdSupportList));
        return list;
    }

    /**
     * Taps are not handled here; this method does nothing.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
