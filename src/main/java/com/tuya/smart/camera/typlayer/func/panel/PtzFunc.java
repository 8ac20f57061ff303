/*
 * PTZ button. The message a tap posts is chosen by the caller at construction, not fixed in the
 * class. The status changes only through setStatus, starting unselected.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 云台：打开方向控制
 */
public class PtzFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    /**
     * What-code passed to the constructor and posted unchanged on every tap, with no payload
     * attached.
     */
    private int mMsgWhat;

    public PtzFunc(ITuyaSmartCamera tuyaCamera, int msgWhat) {
        super(tuyaCamera);
        mMsgWhat = msgWhat;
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
        // Ignores operatePk, so every tap sends the same code.
        handler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_ptz;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_ptz;
    }
}
