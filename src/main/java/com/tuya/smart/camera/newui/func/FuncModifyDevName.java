/*
 * Device name row: it shows the title with the device's current name as its value, and its click
 * message goes to DevFunc.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

/**
 * 设备名称
 */
public class FuncModifyDevName extends DevFunc {
    /**
     * The name is read from this bean each time the list is built, so a renamed bean shows the new
     * name on the next build.
     */
    private DeviceBean mDeviceBean;

    public FuncModifyDevName(DeviceBean deviceBean, int msgClick) {
        super(msgClick);
        mDeviceBean = deviceBean;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_name;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                mDeviceBean.getName(), ItemAlignment.MIDDLE, ItemIndicator.NONE, true));
        return list;
    }
}
