/*
 * Read-only row showing the firmware version the camera can upgrade to, taken from the camera's
 * upgrade info each time the list is built. It is always shown and ignores taps.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可升级到的固件版本
 */
public class FuncNewFirmwareInfo implements ICameraFunc {
    private ITuyaSmartCamera mTuyaCamera;

    public FuncNewFirmwareInfo(ITuyaSmartCamera tuyaCamera, Context context) {
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_new;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Both the upgrade info and its bean are dereferenced here, so they must exist before the
        // list is built.
        UpgradeInfoBean info = mTuyaCamera.getUpgradeInfo().getInfoBean();
        // getVersion gives the offered version; the installed version is shown by
        // FuncOldFirmwareInfo.
        list.add(DelegateUtil.generateTextItem(context.getString(getNameResId()), info.getVersion()));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
