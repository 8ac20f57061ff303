/*
 * Shows firmware upgrade progress as one centered progress row; it is always shown and ignores
 * taps.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;

/**
 * 固件升级中：进度
 */
public class FuncFirmwareUpdating implements ICameraFunc {
    /**
     * Progress is fixed when the object is built, so a new progress value needs a new instance.
     */
    private int mProgress;

    public FuncFirmwareUpdating(int msgWhat, int progress) {
        mProgress = progress;
    }

    @Override
    public String getId() {
        // The id is the title's string resource number written as text, so it stays the same for
        // every instance of this row.
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_upgrading;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateUpdateItem(getId(), context.getString(getNameResId()), ItemAlignment.MIDDLE, mProgress));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
