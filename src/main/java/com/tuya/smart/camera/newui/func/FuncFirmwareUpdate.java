/*
 * Settings row that starts a firmware upgrade, drawn as a button whose id comes from DevFunc and
 * whose text is the upgrade title.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级固件
 */
public class FuncFirmwareUpdate extends DevFunc {
    public FuncFirmwareUpdate(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_upgrade;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The button carries getId() so that a click on it can be matched back to this function.
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }
}
