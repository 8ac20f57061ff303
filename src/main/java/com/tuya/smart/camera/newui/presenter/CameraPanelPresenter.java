/*
 * Drives the live-view camera panel. UI actions call into a TYCameraPanelModel that is built with
 * the presenter's handler, and handleMessage turns numbered message codes into updates on
 * ICameraPanelView. Starting live view runs onResume, then checkDeviceOnline, then
 * enableWirelessWake, which wakes the device, starts playback on an existing connection, or
 * connects. The wake handler (2050) and the connect handler (2033) carry that chain on until the
 * play handler (2041) shows the live UI. The public methods set flags such as isAddPoint,
 * muteNoToast and isDefaultSnap, and the message handlers read them later, so the order of calls
 * matters.
 */
package com.tuya.smart.camera.newui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.newui.model.ITYCameraPanelModel;
import com.tuya.smart.camera.newui.model.TYCameraPanelModel;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.camera.utils.Constants;

public class CameraPanelPresenter extends CameraBasePresenter {
    private static final String TAG = "CameraPanelPresenter";
    /**
     * Ten seconds in milliseconds, the delay before the queued 2068 message reports the wake-up as
     * failed.
     */
    private static final int WAITING_WAKE_UP_DELAY_TIME = 10 * 1000;
    private Context mContext;
    private ICameraPanelView mView;
    private ITYCameraPanelModel mModel;
    /**
     * Set by gotoCloudTig. The next onPause disconnects and clears it.
     */
    private boolean isGotoCloud;
    /**
     * Updated by onConfigurationChanged. Landscape allows toolbar toggling in videoViewClick, and
     * portrait allows setClarityViewFail in handleClarity.
     */
    private boolean isPortrait = true;
    /**
     * Chooses which handler gets a 2017 snapshot result. addPoint sets it, and snapshotClick,
     * handleRecordClick and handleMsgAddPoint clear it.
     */
    private boolean isAddPoint;
    /**
     * When true, handleMute skips the failure toast. onResume and onPause set it so that automatic
     * mute changes fail silently, and setMuteValue clears it for user taps.
     */
    private boolean muteNoToast = false;
    /**
     * Allows one automatic snapshot in handleCloudVideoInfo. onDestroy sets it back to true.
     */
    private boolean isDefaultSnap = true;
    /**
     * Set to true when the wake-up timeout message fires.
     */
    boolean wakeUpFail = false;
    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model is handed mHandler, the same handler this class posts delayed messages to and
        // whose codes handleMessage dispatches.
        mModel = new TYCameraPanelModel(context, mHandler, devId);
    }

    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    @Override
    public String getDevId() {
        return mModel.getDevId();
    }

    @Override
    public String getProductId() {
        return mModel.getProductId();
    }

    public boolean checkCameraInit (){
        return mModel.isInitCamera();
    }

    /**
     * Forces live mode before resuming the model. A sleeping device stops here with the sleep
     * error UI. Otherwise the connection starts through checkDeviceOnline, and the talkback button
     * is reset using the stored callmode, which is -1 when unset.
     */
    public void onResume() {
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        mModel.onResume();
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            return;
        }
        checkDeviceOnline();
        int callMode = new SharedPreferencesUtil(mContext,getDevId()).getIntValue("callmode", -1);
        mView.changeBtTalkbackStatus(false, callMode);

    }

    /**
     * Retry action: a sleeping device is woken through deviceSleepClick, otherwise the online
     * check and connect chain runs again.
     */
    public void doRetry() {
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * Saves the live mute state before streams stop. If audio was on, 0 is stored and the model is
     * muted; if it was already muted, 1 is stored. handleConnect and enableWirelessWake later
     * restore this value unless it is -1.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        if (!mModel.isMuting()) {
            mModel.setLiveLastMuteValue(0);
            mModel.setMuteValue(playMode());
        } else {
            mModel.setLiveLastMuteValue(1);
        }
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }
        mModel.onPause();
        // A pause disconnects only after gotoCloudTig, and the flag is cleared so the disconnect
        // happens once per call.
        if (isGotoCloud) {
            disconnect();
            isGotoCloud = false;
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    /**
     * An offline device gets the no-device view. An online one goes on to the wake or connect
     * decision.
     */
    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            enableWirelessWake();
        } else {
            mView.noDeviceOnline();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    /**
     * Three cases. A device that supports wireless wake and is neither awake nor connected is
     * woken, with a 10 second timeout queued as 2068. An existing connection goes straight to
     * startPlay and the mute restore. Anything else calls connect.
     */
    private void enableWirelessWake() {
        if ( mModel.isSupportWirelessWake() && !mModel.isWirelessWake() && !mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_awake);
            mView.allControllerBtnEnableState(false);
            mModel.enableWirelessWake();
            L.d("TuyaCameraPlayer", "wakeup --------------");
            // report a wake-up failure if the device has not woken up in time
            mHandler.sendEmptyMessageDelayed(2068, WAITING_WAKE_UP_DELAY_TIME);
        } else {
            if (mModel.isConnect()){
                L.d("TuyaCameraPlayer", "playMonitor --------------");
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                mModel.startPlay();
                // -1 means onPause saved no live mute state, so the current value is queried
                // instead of restored.
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    resumeLastMute();
                }
            } else {
                connect();
            }
        }
    }

    /**
     * Shows connecting progress and disables all controls before asking the model to connect.
     * handleGetCameraInfo and handleWakeUp also call this.
     */
    public void connect() {
        L.d("TuyaCameraPlayer", "connect --------------");
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        mModel.connect();
    }

    public void disconnect() {
        mModel.disconnect();
    }

    /**
     * Resets isDefaultSnap so the next session may take its automatic snapshot again.
     */
    @Override
    public void onDestroy() {
        disconnect();
        isDefaultSnap = true;
        mModel.onDestroy();
    }

    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object view) {
        mModel.generateMonitor(view);
    }

    public String getCurrentPlaybackDay() {
        return  mModel.getCurrentPlaybackDay();
    }

    /**
     * Taps on the video toggle the full-screen toolbar, and the PTZ controls when the device
     * supports them, but only in landscape and not while recording.
     */
    public void videoViewClick() {
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            if (mModel.isSupportPTZ()) {
                mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
            }
        }
    }

    /**
     * Same toggling as videoViewClick, without the orientation and recording checks.
     */
    public void showFullScreen() {
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        if (mModel.isSupportPTZ()) {
            mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
        }
    }

    public void removeHideScreenHandle() {
        mHandler.removeMessages(2091);
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setVideoClarity() {
        mModel.setVideoClarity();
    }

    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    /**
     * Reapplies the mute value that onPause saved, 0 or 1, for the current play mode.
     */
    private void resumeLastMute() {
        mModel.resumeMuteValue(playMode(), mModel.getLiveLastMuteValue());
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    /**
     * User mute toggle. It clears muteNoToast so that a failure shows a toast. In call mode 1,
     * while muted and talking, talkback stops before the mute value is changed.
     */
    public void setMuteValue() {
        muteNoToast = false;
        if (mModel.callMode() == 1 && mModel.isMuting() && mModel.isTalking()) {
            mModel.stopTalk();
        }

        mModel.setMuteValue(playMode());
    }

    private void getTempAndHumidity() {
        mModel.queryTemperature();
        mModel.queryHumidity();
    }

    public void gotoCloudTig() {
        isGotoCloud = true;
    }

    /**
     * Toggles talkback. Starting needs the record-audio permission; without it the button is reset
     * and a request with code 11 is issued. In call mode 1, starting to talk also switches mute
     * when audio is on.
     */
    public void talkBackClick() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else if (Constants.hasRecordPermission()) {
            mModel.startTalk();
            if (mModel.callMode() == 1 && !mModel.isMuting()) {
                mModel.setMuteValue(playMode());
            }
        } else {
            mView.stopSingleSpeakingWithOutMute();
            Constants.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording);
        }
    }

    public boolean issupportSleep() {
        return mModel.isSupportSleep();
    }

    public boolean isNotShare() {
        return !mModel.isShare();
    }

    public boolean isTalking() {
        return mModel.isTalking();
    }

    public void setPointDirection(PTZDirection direction) {
        mModel.startPtz(direction);
    }

    public void dismissPhotoHandle() {
        mHandler.removeMessages(2096);
    }

    /**
     * Queues 2096, which handleMessage turns into dissmissPhoto. dismissPhotoHandle cancels it.
     */
    public void dismissPhotoDelay(long delay) {
        mHandler.sendEmptyMessageDelayed(2096, delay);
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    /**
     * A shared device only gets a toast. A sleeping device is asked to wake. An awake one is
     * muted, its talkback and playback are stopped and it is disconnected before sleep is enabled.
     */
    public void deviceSleepClick() {
        if (mModel.isShare()) {
            mView.showToast(R.string.ipc_errmsg_awaken_without, 2);
        } else if (mModel.isDeviceSleep()) {
            mView.showVideoLoading(1, R.string.ipc_status_awake);
            mModel.enableDeviceSleep(false);
        } else {
            if (!mModel.isMuting()) {
                mModel.setMuteValue(playMode());
            }
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            if (mModel.isPlaying()) {
                mModel.stopPlay();
            }
            disconnect();
            mModel.enableDeviceSleep(true);
        }
    }

    /**
     * Clears isAddPoint so the 2017 result goes to handleMsgSnapShot. Nothing happens unless the
     * storage permission check returns true.
     */
    public void snapshotClick() {
        isAddPoint = false;
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            String filePath = Constants.recordSnapshotPath();
            mView.startSnapshot();
            mModel.snapShot(filePath);
        }
    }

    /**
     * Toggles recording behind the storage permission check. Each new recording is named by the
     * current time in milliseconds.
     */
    public void handleRecordClick() {
        isAddPoint = false;
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String recordPath = Constants.recordPath();
                mModel.startVideoRecord(recordPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case maps a message code to a view update. Every code, handled or not, still
        // reaches the superclass.
        switch (msg.what) {
            // 2051 cancels the pending wake timeout and shows the wake failure, like 2068 but
            // without setting wakeUpFail.
            case 2051:
                mHandler.removeMessages(2068);
                mView.showVideoLoading(3, R.string.ipc_status_awake_failed);
                mView.allControllerBtnEnableState(false);
                break;
            // 2050 leads to handleWakeUp, which cancels the timeout and connects.
            case 2050:
                handleWakeUp();
                break;
            case 2053:
                handleGetCameraInfo(msg);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 2068:
                L.d(TAG, "wakeUpTimeOutCallBack " + mModel.isWirelessWake());
                wakeUpTimeOutCallBack();
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2017:
                // the snapshot result serves both plain snapshots and add-point captures
                if (isAddPoint) {
                    handleMsgAddPoint(msg);
                } else {
                    handleMsgSnapShot(msg);
                }
                break;
            case 2094:
                handleCallmode(msg);
                break;
            case 2022:
                handleSpeak(true);
                break;
            case 2021:
                handleSpeak( false);
                mView.showToast(R.string.fail, 1);
                break;
            case 2023:
                handleSpeak(false);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            // 1999 clears the Wi-Fi signal display by passing null.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2096:
                handleDissmissPhoto();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleDissmissPhoto() {
        mView.dissmissPhoto();
    }

    /**
     * The button state is rebuilt with the stored callmode, -1 if none was saved.
     */
    private void handleSpeak( boolean isSpeak) {
        int value = new SharedPreferencesUtil(mContext, getDevId()).getIntValue("callmode", -1);
        mView.changeBtTalkbackStatus(isSpeak,  value);
    }

    /**
     * A missing message or payload clears the signal display. A Result whose object is null leaves
     * the display unchanged.
     */
    private void updateWifiSignalCallback(Message msg) {
        if (msg == null || msg.obj == null){
            mView.updateWifiSignal(null);
            return;
        }
        Result result = (Result) msg.obj;
        if (result.getObj() != null){
            mView.updateWifiSignal(String.valueOf(result.getObj()));
        }

    }

    /**
     * The payload is unboxed to int, so a null obj would throw.
     */
    private void handleCallmode(Message msg) {
        int result = (int) msg.obj;
        mView.changeCallmodeView(result);
    }

    /**
     * Only the first 2080 after creation or onDestroy takes a snapshot. The flag is cleared before
     * the permission check, so a denied permission does not lead to a retry.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (isDefaultSnap) {
            isDefaultSnap = false;
            if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
                mModel.snapshot(Constants.recordSnapshotPath(), "tuya_camera");
            }
        }
    }

    /**
     * A null result or payload is ignored. A sleeping device shows the sleep error, and an awake
     * one restarts the online check and connect chain.
     */
    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        if (result == null || result.obj == null) {
            return;
        }
        boolean isSleep = (boolean) result.obj;
        if (isSleep) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else {
            checkDeviceOnline();
        }

    }

    /**
     * An arg1 of 0 means success, and obj carries the saved file path; any other value shows the
     * record-failed toast. The other controls are re-enabled in both cases.
     */
    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableByRecordState(true);
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(path, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEableByRecordState(true);
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableByRecordState(false);
    }

    /**
     * Cancelling 2068 first stops the timeout from showing a failure after the device has woken.
     */
    private void handleWakeUp() {
        mHandler.removeMessages(2068);
        L.d(TAG, "mModel.isWirelessWake() " + mModel.isWirelessWake());
        connect();
    }
    /**
     * Same failure UI as 2051, but wakeUpFail is set. The controls stay disabled.
     */
    private void wakeUpTimeOutCallBack (){
        wakeUpFail = true;
        mView.showVideoLoading(3, R.string.ipc_status_awake_failed);
        mView.allControllerBtnEnableState(false);
    }



    private void handleupdateDeviceName() {
        mView.updateTitle(getDeviceName());
    }

    /**
     * An arg1 of 0 goes on to connect. Any other value shows the connect-fail UI with a retry
     * action.
     */
    private void handleGetCameraInfo(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "getCameraInfo success");
            connect();
        } else {
            L.d(TAG, "getCameraInfo failure");
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    /**
     * Connect results are ignored outside live mode. On success, playback starts and mute is
     * restored or queried as in enableWirelessWake. On failure the error shown depends on the
     * sleep state, and any recording or talkback is stopped.
     */
    private void handleConnect(Message msg) {
        if (mModel.mode() == ICameraP2P.PLAYMODE.LIVE) {
            if (mModel.isConnect()) {
                L.d(TAG, "p2p connect success");
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mModel.startPlay();
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    resumeLastMute();
                }
            } else {
                L.d(TAG, "p2p connect failure");
                if (mModel.isDeviceSleep()) {
                    mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                } else {
                    mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
                }
                if (mModel.isRecording()) {
                    mModel.stopVideoRecord();
                }
                if (mModel.isTalking()) {
                    mModel.stopTalk();
                }
            }
        }
    }

    /**
     * On success the live UI appears, and the Wi-Fi signal, clarity, temperature and humidity
     * queries are sent.
     */
    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.showCameraLiveUI();
            displayWifi();
            getVideoClarity();
            getTempAndHumidity();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    /**
     * On failure the clarity view is reset only in portrait, but the toast shows in both
     * orientations.
     */
    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            int flag = (int) msg.obj;
            mView.setClarityView(flag);
        } else {
            if (isPortrait()) {
                mView.setClarityViewFail();
            }
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * Unlike handlegetMute, a failure here shows a toast unless muteNoToast is set.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int flag = (int) msg.obj;
            mView.muteView(flag);
        } else if (!muteNoToast) {
            mView.showToast(R.string.fail, 1);
        }
    }

    private void handlegetMute(Message msg) {
        if (msg.arg1 == 0) {
            int flag = (int) msg.obj;
            mView.muteView(flag);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.showPhoto(path, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * isAddPoint is set even when the permission check fails, so the next 2017 result goes to
     * handleMsgAddPoint.
     */
    public void addPoint() {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            String filePath = Constants.recordSnapshotPath();
            mModel.snapShot(filePath);
        }
        isAddPoint = true;
    }

    /**
     * Clears isAddPoint after either outcome so later snapshots go to handleMsgSnapShot.
     */
    private void handleMsgAddPoint(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.showAddPointView(path);
        } else {
            mView.showToast(R.string.fail, 1);
        }
        isAddPoint = false;
    }

}
