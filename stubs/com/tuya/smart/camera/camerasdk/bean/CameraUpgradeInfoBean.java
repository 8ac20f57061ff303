/* Stand-in for the camera SDK's firmware state of the camera, as last checked. */
package com.tuya.smart.camera.camerasdk.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class CameraUpgradeInfoBean {
    private final UpgradeInfoBean infoBean;

    public CameraUpgradeInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }
}
