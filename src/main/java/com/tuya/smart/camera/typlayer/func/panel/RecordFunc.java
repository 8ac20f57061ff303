/*
 * The record button for the panel. The constructor picks the directory recordings go to.
 * getControlBean shows the camera's live recording state unless the button was disabled. A click
 * posts MSG_RECORD_CLICK with that directory to the handler, which decides what happens next.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;

public class RecordFunc extends BasePanelFunc{
    private String mVideoPath;

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    public RecordFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
        // On SDK 19 and later the path is the external storage root plus "/Camera/", created if it
        // does not exist; older versions take the directory from StorageUtil.
        if (Build.VERSION.SDK_INT >= 19) {
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
            File file = new File(mVideoPath);
            // mkdir creates only the last directory level and its result is not checked.
            if (!file.exists())
                file.mkdir();
        } else {
            mVideoPath = StorageUtil.getSystemVedioPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();

        // UN_ENABLE set through setStatus sticks. Any other status is replaced on each call by the
        // camera's isRecording, so setStatus(UN_SELECT) while the camera records still yields
        // SELECT.
        if (status != ControlFuncBean.STATUS.UN_ENABLE)
            status = mTuyaCamera.isRecording() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;

        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate( String operatePk, Handler handler) {
        // A fresh Message is built per click; obj carries the save directory, and operatePk is not
        // used.
        Message msg = new Message();
        msg.what = TYControlBoardModel.MSG_RECORD_CLICK;
        msg.obj = mVideoPath;
        handler.sendMessage(msg);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_record_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_record;
    }
}
