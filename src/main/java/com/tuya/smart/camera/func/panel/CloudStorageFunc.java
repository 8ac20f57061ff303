/*
 * Control-panel button that opens cloud storage. Tapping it posts MSG_GOTO_CLOUD to the given
 * handler and ignores operatePk, so whatever handles that message does the actual navigation.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.typlayer.func.panel.BasePanelFunc;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 云存储：进入云存储
 */
public class CloudStorageFunc extends BasePanelFunc {
    /**
     * Kept here and written over the base bean's status on each getControlBean call, so setStatus
     * takes effect the next time the bean is built.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public CloudStorageFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String operatePk, Handler handler) {
        // Empty message: only the what code is sent.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_GOTO_CLOUD);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_cloud;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_settings_cloud_storage;
    }
}
