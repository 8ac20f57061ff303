/*
 * Light button for the control board. Each time its bean is read, the status follows the camera's
 * bulb state, unless it has been disabled. A tap flips the bulb directly and then reports the
 * click to the board's handler.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 灯：开关摄像机的灯，开着为选中
 */
public class BlubFunc extends BasePanelFunc {
    /**
     * UN_ENABLE set through setStatus sticks. Any other value is overwritten by the bulb state on
     * the next getControlBean.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public BlubFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isBulbOpen() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String operatePk, Handler handler) {
        // Toggles from the bulb's current state, then posts MSG_BLUB_CLICK with no payload.
        mTuyaCamera.enableBulb(!mTuyaCamera.isBulbOpen());
        handler.sendEmptyMessage(TYControlBoardModel.MSG_BLUB_CLICK);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_bulb;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_light;
    }
}
