/*
 * Screenshot button. Its status is whatever setStatus last stored, starting unselected. A tap
 * posts MSG_SNAP_CLICK with the snapshot directory to the handler, and the capture happens
 * wherever that message is handled.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/**
 * 截图：存到相册目录
 */
public class CutFunc extends BasePanelFunc {
    /**
     * Unlike the light and talk buttons, this never reads camera state. It changes only through
     * setStatus.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public CutFunc(ITuyaSmartCamera tuyaCamera) {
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
        // operatePk is not used. The message object is the directory path, which ends in /Camera/.
        handler.sendMessage(MessageUtil.getMessage(TYControlBoardModel.MSG_SNAP_CLICK, Constants.recordSnapshotPath()));
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camsetting_board_snapshot;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_screenshot;
    }
}
