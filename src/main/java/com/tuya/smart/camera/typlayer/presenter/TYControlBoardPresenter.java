/*
 * Connects the camera control-board view to its model. The model is built with this presenter's
 * handler, so its messages arrive in handleMessage. There they either refresh the preview or
 * playback function lists on the view, or run a panel action such as record, snapshot, talkback,
 * PTZ, calendar or the motion page. startPreview and startPlayback change the model's play mode,
 * call lockedPageTab(true) and post camera events; later messages call lockedPageTab(false). While
 * a recording runs, a mode switch waits for a confirm dialog. Every method reads mModel, so none
 * may run after onDestroy sets it to null.
 */
package com.tuya.smart.camera.typlayer.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.typlayer.model.ITYControlBoardModel;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.view.ITYControlBoardView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;
import com.tuya.smart.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 面板的逻辑业务
 */
public class TYControlBoardPresenter extends BasePresenter {

    /**
     * Used for permission requests, string lookups and confirm dialogs, so it must be able to show
     * a dialog.
     */
    private Context mContext;
    private ITYControlBoardView mView;
    private ITYControlBoardModel mModel;
    /**
     * Taken from the camera view once, at construction; startPlayback reads the selected date code
     * from it.
     */
    private CalendarManager mCalendarManager;
    private ITYCameraPanelView mCameraView;

    /**
     * cameraView must be non-null because getCalendManager is called on it at once. Passing
     * mHandler to the model is what routes the model's messages into handleMessage below.
     */
    public TYControlBoardPresenter(Context context, ITYControlBoardView view, ITYCameraPanelView cameraView, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraView;
        mCalendarManager = mCameraView.getCalendManager();
        mModel = new TYControlBoardModel(context, mHandler, devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
        mModel = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // camera state messages
        switch (msg.what) {
            // These four codes do the same thing whatever the play mode: they release the tab lock
            // set by a mode switch, then refresh the playback list.
            case 2025:
            case 2046:
            case 2039:
            case 2040:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;
            case 2041:
                monitorCallback(msg);
                return true;
            // Which list is refreshed depends on the model's current mode: LIVE refreshes the
            // preview list, and any other mode refreshes the playback list.
            case 2018:
            case 2019:
            case 2020:
                if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE)
                    mView.updatePreviewUIstatus();
                else
                    mView.updatePlayBackUIstatus();
                return true;
            // Only the preview list is refreshed for these codes, with no mode check.
            case 2021:
            case 2022:
            case 2023:
                mView.updatePreviewUIstatus();
                return true;

            default:
                break;
        }
        // panel click messages
        switch (msg.what) {
            // For the record and snapshot codes, msg.obj must be a String file path; it is cast
            // without a check.
            case 91294:
                handleRecordClick(msg);
                return true;
            case 91295:
                snapshotClick(msg);
                return true;
            case 91293:
                handleTalkBack(msg);
                return true;

            case 91296:
                handlePTZClick();
                return true;
            case 91297:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                return true;
            case 91291:
                handleShowClanderClick(msg);
                return true;
        }
        // Codes not matched in either switch fall through to the base presenter.
        return super.handleMessage(msg);
    }

    /**
     * ptz controller click event
     */
    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    private void handleShowClanderClick(Message msg) {
        mCameraView.showCalander();
    }

    /**
     * snap shot click event
     */
    private void snapshotClick(Message msg) {
        // The snapshot runs only when requestPermission returns true. Otherwise the click is
        // dropped and msg.obj is ignored. Request code 10 is shared with recording.
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage))
            mModel.snapShoot((String) msg.obj);
    }

    public void onFuncClick(String itemName) {
        mModel.onFuncClick(itemName);
    }

    public void handleTalkBack(Message msg) {
        if (Constants.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
            // Toggles on the model's own flag. A second click while talking stops the talkback and
            // posts no event.
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();

            } else {
                mModel.startTalkBack();
                // The mute event is sent only after a start, and only when callMode() returns 1.
                if (mModel.callMode() == 1) {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_MUTE);
                }
            }
        }
    }

    /**
     * video recoder action click
     */
    public void handleRecordClick(Message msg) {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            // The loading indicator is shown before either branch, so it covers both the start and
            // the stop of a recording.
            mCameraView.showLoading();
            if (mModel.isRecording()) {//录制结束
                mModel.stopVideoRecord();
            } else {//开始录制
                // Unmutes for the current play mode before the recording starts.
                mModel.setUnMute(mModel.getPlaymode());
                final String videoPath = (String) msg.obj;
                // startVideoRecord runs on RxJava's single-thread scheduler rather than the
                // caller's thread. The timestamp name is taken when subscribe runs on that thread.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) {
                        mModel.startVideoRecord(videoPath, String.valueOf(
                                System.currentTimeMillis()));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .subscribe();
            }
        }
    }

    private void monitorCallback(Message msg) {
        mView.lockedPageTab(false);
        // The tabs are always unlocked, but the preview list is refreshed only when arg1 is 0.
        if (msg.arg1 == 0) {
            mView.updatePreviewUIstatus();
        }
    }

    public boolean isRecording() {
        return mModel.isRecording();
    }

    /**
     * switch to playBackMode
     */
    public void startPlayback() {
        // No-op when already in playback. This stops the page-change callback from looping back
        // here.
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            return;
        }
        // While recording, the mode is left unchanged. Both buttons call shift2MoniterMode. Trace:
        // swipe to page 1 during a live recording; the dialog opens; OK stops the recording; the
        // pager returns to page 0; startPreview sees LIVE and returns. The user must then swipe
        // again to reach playback.
        if (isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext
                    .getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext
                            .getString(R.string.cancel)
                    , "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                            }
                            mView.shift2MoniterMode();
                        }
                    }).show();
        } else {
            // The mode is set before the events are sent, so handlers that read the mode see
            // PLAYBACK.
            mModel.setmMode(ICameraP2P.PLAYMODE.PLAYBACK);
            mView.lockedPageTab(true);
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                    CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY);
            int sdCardStatus = mModel.stateSDCard();
            // Only status 1 requests the selected day's playback data, with a loading overlay. Any
            // other status is posted as an SD-card event, and the tabs are unlocked at once
            // because no data reply is awaited.
            if (1 == sdCardStatus) {
                String dayStr = mCalendarManager.getSelectedDateCode();
                mCameraView.togglevideoLoading(View.VISIBLE, mContext.getString(R.string.ipc_status_stream));
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA,
                        CameraNotifyModel.SUB_ACTION.CONTROLBORAD_REQUEST_DAY, dayStr);
            } else {
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SDCARD,
                        CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, sdCardStatus);
                mView.lockedPageTab(false);
            }
        }
    }

    /**
     * Mirror of startPlayback: a no-op when already LIVE. During a recording, both dialog buttons
     * send the pager back to the playback page.
     */
    public void startPreview() {
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE) {
            return;
        }
        if (isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext
                    .getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext
                            .getString(R.string.cancel)
                    , "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                            }
                            mView.shift2PlayBackMode();
                        }
                    }).show();
        } else {
            // The events are posted in order: stop playback first, then start live play.
            mModel.setmMode(ICameraP2P.PLAYMODE.LIVE);
            mView.lockedPageTab(true);
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                    CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK);
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                    CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY);
        }
    }

    /**
     * Read by the adapter at creation and again on every preview refresh; they come straight from
     * the model.
     */
    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return mModel.getPlaybackFuncList();
    }
}
