/*
 * Read-only entry showing who shared the device. It is always supported and ignores every
 * operation.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享来源：谁把设备共享给我
 */
public class FuncDevFrom implements ICameraFunc {
    /**
     * Starts empty, so the row shows a blank value until setShareFrom is called. A null passed in
     * is stored as is.
     */
    private String mShareFrom = "";

    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_share_from;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // A text row made from the name and the sharer, with no item id, so nothing on it can be
        // routed to onOperate.
        list.add(DelegateUtil.generateTextItem(context.getString(getNameResId()), mShareFrom));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
