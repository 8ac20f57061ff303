/*
 * Motion-detection button. Its status changes only through setStatus, starting unselected. A tap
 * posts MSG_GOTO_MONITION_MONITOR_ACTIVITY to the board's handler, which decides how to navigate.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 移动侦测：进入移动侦测设置
 */
public class MonitorCheckFunc extends BasePanelFunc {
    /**
     * Camera state is never consulted, so the button keeps whatever status setStatus gave it.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public MonitorCheckFunc(ITuyaSmartCamera tuyaCamera) {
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
        // Sends an empty message; neither a device id nor operatePk is attached.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_motion;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_motion_settings;
    }
}
