/*
 * Talk button. Each time its bean is read, the status mirrors whether the camera is talking,
 * unless it has been disabled. A tap only posts MSG_TALK_BACK_CLICK, so the handler starts and
 * stops talkback.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 对讲：说话中为选中
 */
public class TalkFunc extends BasePanelFunc {
    /**
     * UN_ENABLE from setStatus is kept. Any other value is replaced by the talking state on the
     * next getControlBean.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public TalkFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isTalking() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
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
        // Does not touch the camera itself, unlike the light button, which toggles the bulb
        // directly.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_TALK_BACK_CLICK);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_talk;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_talk;
    }
}
