/*
 * Calendar button. A tap posts MSG_SHOW_CLANDER to the board's handler. The status changes only
 * through setStatus, starting unselected.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 回放日期：打开日历
 */
public class PlaybackDateFunc extends BasePanelFunc {
    /**
     * Never derived from the camera. getControlBean copies this value into the bean on every call.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public PlaybackDateFunc(ITuyaSmartCamera tuyaCamera) {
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
        // Only the message id is sent. The calendar opens wherever MSG_SHOW_CLANDER is handled.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_SHOW_CLANDER);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_calendar;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_calendar;
    }
}
