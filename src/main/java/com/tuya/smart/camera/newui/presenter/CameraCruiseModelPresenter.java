/*
 * Presenter for the cruise mode page. It builds its own CameraCruiseModel on the presenter's
 * handler and shows the stored mode at once. setCruiseMode sends a new mode, and the 7102 reply
 * either refreshes the view and reports success or reports failure.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.newui.model.CameraCruiseModel;
import com.tuya.smart.camera.newui.model.ICameraCruiseModel;
import com.tuya.smart.camera.newui.view.ICameraCruiseModeView;

/**
 * 巡航模式：全景巡航或预置点巡航
 */
public class CameraCruiseModelPresenter extends BasePresenter {
    private ICameraCruiseModeView mView;
    private ICameraCruiseModel mModel;

    public CameraCruiseModelPresenter(Context context, String devId, ICameraCruiseModeView view) {
        mView = view;
        mModel = new CameraCruiseModel(context, devId, mHandler);
        // Runs in the constructor, so the view must already be ready to take setCruiseMode.
        updateCruiseMode();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7102) {
            // arg1 0 is success. The mode is read back from the model rather than taken from the
            // request.
            if (msg.arg1 == 0) {
                updateCruiseMode();
                mView.setSuccess();
            } else {
                mView.setFailed();
            }
        }
        // Every message, 7102 or not, is passed on to the parent handler.
        return super.handleMessage(msg);
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        mModel.setCruiseMode(mode);
    }

    private void updateCruiseMode() {
        Object mode = mModel.getCruiseMode();
        // Only the memory-point dp value maps to MEMORY_CURISE. Null or any other value shows
        // FULL_CURISE.
        mView.setCruiseMode(mode != null && MemoryCruiseMode.MEMORY_CURISE.getDpValue().equals(mode.toString())
                ? MemoryCruiseMode.MEMORY_CURISE : MemoryCruiseMode.FULL_CURISE);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
