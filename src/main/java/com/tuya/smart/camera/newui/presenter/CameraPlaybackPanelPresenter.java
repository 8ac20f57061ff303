/*
 * Runs the SD-card playback panel of a camera screen. It passes user actions from the view to the
 * model: calendar picks, seek, pause and resume, snapshot, recording, mute and SD formatting. The
 * model is built with this presenter's mHandler, so its asynchronous results come back as Message
 * objects to handleMessage, which turns them into view updates. A typical path is connect or
 * onResume querying the current day's recordings. The day-data success handler then starts
 * playback at the current or first time piece, and frame-info messages advance the play time and
 * seek to the next piece when one ends. A CalendarManager holds the selected date, and its two
 * listeners either fill the calendar from the model's month cache or query one day.
 */
package com.tuya.smart.camera.newui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.newui.model.INewUICameraPalybackModel;
import com.tuya.smart.camera.newui.model.NewUICameraPlaybackPanelModel;
import com.tuya.smart.camera.newui.view.ICameraPlaybackView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.cmera.uiview.calendar.Calendar;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;
import java.util.Map;

import unnamed.ToastUtil;

public class CameraPlaybackPanelPresenter extends CameraBasePresenter {

    private static final String TAG = "CameraPlaybackPanelPresenter";

    private Context mContext;

    /**
     * Ignores picks flagged overdue. Otherwise it stores the date in calendarManager, shows its
     * string and queries that day through chooseCalenderData, which marks the next day-data reply
     * as a day change.
     */
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean isOverdue, int x, int y) {
            L.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + isOverdue);
            if (!isOverdue) {
                calendarManager.setSelectedDate(year, month, day);

                mView.updateDayText(calendarManager.getSelectedDateString());

                chooseCalenderData(calendarManager.getSelectedDateCode());
            }
        }
    };
    /**
     * 月份切换的时候判断数据是否在缓存中拉取数据
     */
    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {

        @Override
        public void onPreMonthClick(int year, int month) {
            // Loading is switched on first. queryCalendData clears it only when the month is
            // already cached; otherwise it stays on until the month reply reaches
            // handlePlaybackMonth and calendManagerShow clears it.
            calendarManager.setLoading(true);
            queryCalendData(year, month);
        }

        @Override
        public void onNextMonthClick(int year, int month) {
            calendarManager.setLoading(true);
            queryCalendData(year, month);
        }

        @Override
        public void onTodayClick() {
            // Queries today's recordings without calling setSelectedDate, so getCurrentPlaybackDay
            // still returns the previously selected date string.
            calendarManager.setLoading(true);
            mView.updateDayText(calendarManager.getNowDateString());
            chooseCalenderData(calendarManager.getNowDateCode());
        }

        @Override
        public void cancel() {

        }
    };

    private static final int WAITING_WAKE_UP_DELAY_TIME = 10 * 1000;
    /**
     * Delay in milliseconds between SD-format progress polls while formatting is under way.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int FULL_PERCENT = 100;
    private static final int TIME_SPACE = 150;
    /**
     * Message code this presenter posts to itself; handling it asks the model for the format
     * percentage, and the reply schedules the next poll, forming a loop.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;


    private boolean isPortrait = true;

    private boolean muteNoToast = false;

    private INewUICameraPalybackModel mModel;

    private ICameraPlaybackView mView;

    private CalendarManager calendarManager;

    /**
     * Set when the user switches day. The next successful day reply drops the model's current time
     * piece, so playback starts at the new day's first piece instead of the old position. A failed
     * reply also resets the flag.
     */
    private boolean isChangeDayData = false;

    private ProgressView mProgressView;

    /**
     * The model gets mHandler so its results arrive in handleMessage; the calendar listeners are
     * attached here, before any calendar interaction can fire them.
     */
    public CameraPlaybackPanelPresenter(Context context, String devId, ICameraPlaybackView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new NewUICameraPlaybackPanelModel(mContext, mHandler, devId);

        calendarManager = new CalendarManager(context);
        calendarManager.setChooseListener(mOnChooseListener);
        calendarManager.setOperateListener(mOnCalenderOperateListener);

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

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each result code goes to one handler and unknown codes do nothing here. Every message,
        // handled or not, is still passed to super.handleMessage, whose value is returned.
        switch (msg.what) {
            case 2025:
                handleVideoPlayBack(msg);
                break;

            case 2035:
                handlePlaybackMonth();
                break;

            case 2045:
                handlebackDataByDayCallbackSucc(msg);
                break;

            case 2046:
                handlebackDataByDayCallbackFail(msg);
                break;

            case 2019:
                handleRecordBegin();
                break;

            case 2020:
                handleRecordOver(msg);
                break;

            case 2018:
                handleRecordFail();
                break;

            case 2040:
                handleVideoPlaybackOver(msg);
                break;

            case 2080:
                handleCloudVideoInfo(msg);
                break;

            case 2024:
                handleMute(msg);
                break;

            case 2017:
                handleMsgSnapShot(msg);
                break;

            case 2033:
                handleConnect(msg);
                break;

            case 2026:
                // Re-reads the model's playback state and shows the play control as active only
                // when the state equals 1.
                boolean result = mModel.playbackState() == 1;
                mView.updatePlayUIStatus(result);
                break;

            // Polling tick posted by the format callbacks; it only requests the next percentage,
            // and the reply is processed by updateSDFormatCallback.
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;

            case 2062:
                updateSDFormatCallback(msg);
                break;


            case 2096:
                handleDissmissPhoto();
                break;

            case 2053:
                handleCameraInfo(msg);
                break;

            case 2090:
                handlegetMute(msg);
                break;

            case 2063:
                // When arg1 is 1 the obj string is shown as a toast; any other arg1 starts
                // percentage polling after one second.
                if (msg.arg1 == 1) {
                    String result1 = (String) msg.obj;
                    ToastUtil.showToast(mContext, result1);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * arg1 of 0 leads straight into connect; any other value shows the connection-failure UI.
     */
    private void handleCameraInfo(Message msg) {
        if (msg.arg1 == 0) {
            connect();
        } else {
            mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    private void updateSDFormatCallback(Message msg) {
        // On arg1 0, obj holds the percent and is parsed from its string form. The first reply
        // only creates and shows the dialog; later replies set progress when within 0 to 100.
        // Polling continues while percent is in [0, 100). For replies 0, 40, 100: the dialog is
        // created and polled, then set to 40 and polled, then set to 100 and closed with the
        // success toast. Any other arg1 retries after 6000 ms instead of 1000.
        if (msg.arg1 == 0) {

            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView == null) {
                mProgressView = new ProgressView(mContext);
                mProgressView.initView();
                mProgressView.setTitle(mContext.getString(R.string.pps_formate_sd));
                mProgressView.show();
            } else {
                if (percent >= 0 && percent <= 100) {
                    mProgressView.setProgress(percent, TIME_SPACE);
                }
            }

            if (percent >= 0 && percent < FULL_PERCENT) {
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
            } else {
                // Dropping the reference makes the next format run build a new dialog rather than
                // reuse a dismissed one.
                mProgressView.dismiss();
                mProgressView = null;
                if (percent < 0) {
                    ToastUtil.showToast(mContext, R.string.fail);
                    return;
                }
                ToastUtil.showToast(mContext, R.string.pps_format_succeed);
                mView.showVideoLoading(4, R.string.pps_format_succeed);

            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 6000L);
        }
    }

    private void handleDissmissPhoto() {
        mView.dissmissPhoto();
    }

    /**
     * Does nothing while recording, since checkRecordingAction then shows its confirm dialog and
     * returns true. A null or empty cache triggers a query for the current month; otherwise the
     * whole cache map is handed to the calendar without checking that it holds the current month.
     */
    public void calendManagerShow() {
        if (!checkRecordingAction()) {
            Map<String, List<String>> map = mModel.getBackDataCache();
            if (map == null || map.size() == 0) {
                mModel.backDataInitInquiryByMonth(calendarManager.getNowYear(), calendarManager.getNowMonth());
            } else {
                calendarManager.setLoading(false);
                calendarManager.setUsableDays(map);
            }
        }
    }

    /**
     * Only starts the query; playback begins when the day-data success reply arrives in
     * handlebackDataByDayCallbackSucc.
     */
    public void chooseCalenderData(String day) {
        isChangeDayData = true;
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mModel.backDataInquiryByDay(day, true);
    }

    /**
     * arg1 of 0 means success. The timer ruler is refreshed only when both the day's piece list
     * and the current piece exist, and it is positioned at that piece's start. On failure any
     * running recording is stopped before the error UI is shown.
     */
    private void handleVideoPlayBack(Message msg) {
        mView.hideLoading();
        if (msg.arg1 == 0) {
            mView.showCameraPlaybackUI();
            boolean isPlay = mModel.playbackState() == 1;
            mView.updatePlayUIStatus(isPlay);

            List<TimePieceBean> dataLists = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
            TimePieceBean bean = mModel.getCurrentTimePieceBean();

            if (dataLists != null && bean != null) {
                mView.updateTimerRuler(mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay()), bean.getStartTimeInMillisecond());
            }
        } else {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }
            mView.errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
        }
    }

    /**
     * The cache key is the year followed by a two-digit month, so year Y with month 7 gives "Y07"
     * and month 11 gives "Y11". The month is fetched from the model when the cache is empty or has
     * no entries under that key; otherwise the full cache is shown and loading is cleared.
     */
    private void queryCalendData(int year, int month) {
        Map<String, List<String>> map = mModel.getBackDataCache();
        String key = "" + year;
        if (month < 10) {
            key = key + "0" + String.valueOf(month);
        } else {
            key = key + String.valueOf(month);
        }
        if (map == null || map.size() == 0) {
            mModel.backDataInitInquiryByMonth(year, month);
        } else {
            List<String> list = map.get(key);
            if (list == null || list.size() == 0) {
                mModel.backDataInitInquiryByMonth(year, month);
            } else {
                calendarManager.setLoading(false);
                calendarManager.setUsableDays(map);
            }
        }
    }

    /**
     * Playback mode is set before mModel.onResume. When connected, SD state 1 queries the current
     * day; states 4, 5 and 2 each show their own error UI, and state 2 also offers formatting.
     * Other states leave the view unchanged. When not connected, the failure UI is shown and
     * connect runs, and handleConnect then queries the day.
     */
    public void onResume() {
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
        mModel.onResume();
        if (mModel.isConnect()) {
            int state = mModel.stateSDCard();
            if (1 == state) {
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
            } else if (4 == state) {
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
            } else if (5 == state) {
                mView.errorByNoSdcardCameraPlaybackUI();
            } else if (2 == state) {
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                mView.showFormatSDCardDialog();
            }
        } else {
            mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
            connect();
        }
    }


    /**
     * Saves the mute setting for the next start: 0 when not muting, with setMuteValue also
     * applied, or 1 when muting. handlebackDataByDayCallbackSucc reads it back. Playback is
     * stopped unless its state is 0 or 3.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        if (!mModel.isMuting()) {
            mModel.setPlaybackLastMuteValue(0);
            mModel.setMuteValue(playMode());
        } else {
            mModel.setPlaybackLastMuteValue(1);
        }
        int playbackState = mModel.playbackState();
        if (playbackState != 0 && playbackState != 3) {
            mModel.stopPlayback();
        }
        mModel.onPause();
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void onConfigurationChanged(Configuration configuration) {
        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    /**
     * Only states 1 and 2 act: 1 pauses and 2 resumes, and any other state is left as is.
     */
    public void cameraPlaybackPauseOrResume() {
        if (mModel.playbackState() == 1) {
            mModel.playbackPause();
        } else if (mModel.playbackState() == 2) {
            mModel.playbackResume();
        }
    }

    /**
     * Loading is shown before the connection check, so a null bean while connected issues no seek
     * and leaves the loading indicator up.
     */
    public void backVideoSeek(TimePieceBean bean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        if (mModel.isConnect()) {
            if (bean != null) {
                mModel.seekBackVideo(bean);
            }
        } else {
            L.d(TAG, "p2p connect failure");
            mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * Cancels a pending photo-dismiss message queued by dismissPhotoDelay, keeping the preview
     * visible.
     */
    public void dismissPhotoHandle() {
        mHandler.removeMessages(2096);
    }

    public void dismissPhotoDelay(long delay) {
        mHandler.sendEmptyMessageDelayed(2096, delay);
    }


    public void connect() {
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }


    public void disconnect() {
        mModel.disconnect();
    }


    /**
     * Returns true at once while recording, and callers treat that as blocked; the dialog answer
     * arrives later. BUTTON1 stops the recording, and the other button clears the view's
     * time-piece data.
     */
    public boolean checkRecordingAction() {
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON1) {
                                mModel.stopVideoRecord();
                            } else {
                                mView.clearTimeViewPieceData();
                            }
                        }
                    }).show();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object monitor) {
        mModel.generateMonitor(monitor);
    }

    /**
     * Comes from the calendar's selected date, not from the model's current playback day, so it
     * can differ after onTodayClick.
     */
    public String getCurrentPlaybackDay() {
        // 从日历控件中获取当前的播放的时刻
        return calendarManager.getSelectedDateString();
    }

    /**
     * Toggles the toolbar only in landscape when not recording; showFullScreen toggles it with no
     * such checks.
     */
    public void videoViewClick() {
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void showFullScreen() {
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    public void setMuteValue() {
        muteNoToast = false;
        mModel.setMuteValue(playMode());
    }

    /**
     * Runs only when requestPermission returns true; the saved path comes back later through
     * handleMsgSnapShot.
     */
    public void snapshotClick() {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            String snapShotPath = Constants.recordSnapshotPath();
            mView.startSnapshot();
            mModel.snapShoot(snapShotPath);
        }
    }

    /**
     * Toggles recording. A new file is named after the current epoch milliseconds, and begin,
     * finish and failure arrive as separate messages.
     */
    public void handleRecordClick() {
        // Check whether Write sd card permission is obtained
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String recordPath = Constants.recordPath();
                mModel.startVideoRecord(recordPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }


    /**
     * Re-applies the value saved in onPause for the current play mode.
     */
    private void resumeLastMute() {
        mModel.resumeMuteValue(playMode(), mModel.getPlaybackLastMuteValue());
    }

    /**
     * On arg1 0, obj carries the mute value as an int; failures are ignored here.
     */
    private void handlegetMute(Message msg) {
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
        }
    }

    /**
     * Same as handlegetMute, except that on failure a toast is shown.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
            if (muteNoToast) {
                return;
            }
        } else {
            mView.showToast(R.string.fail, 1);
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
     * Clears the day-change flag so a later successful reply does not drop the current time piece.
     */
    private void handlebackDataByDayCallbackFail(Message msg) {
        isChangeDayData = false;
        mView.hideLoading();
        mView.errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
    }

    /**
     * The start piece is the model's current piece if present, or else the day's first piece with
     * its play time set to its start. An empty or null list starts nothing and leaves any loading
     * UI as is. After playback starts, a saved mute value of -1 queries the device's mute value;
     * any other value is restored through resumeLastMute.
     */
    private void handlebackDataByDayCallbackSucc(Message msg) {
        if (isChangeDayData) {
            mModel.deleteCurrentTimePieceBean();
            isChangeDayData = false;
        }
        List<TimePieceBean> dataLists = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());

        if (dataLists != null && dataLists.size() > 0) {
            TimePieceBean bean = mModel.getCurrentTimePieceBean();
            if (bean == null) {
                bean = dataLists.get(0);
                bean.setPlayTime(bean.getStartTime());
            }

            mModel.startPlayback(bean);
            mView.updateTimerRuler(dataLists, bean.getStartTimeInMillisecond());
            if (mModel.getPlaybackLastMuteValue() == -1) {
                getMuteValue();
            } else {
                resumeLastMute();
            }
        }
    }


    /**
     * Re-enables the other controls before checking arg1; on success obj is the saved video path
     * shown in the preview.
     */
    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableLiveState(true);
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
        mView.otherControllerBtnEableLiveState(true);
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableLiveState(false);
    }

    /**
     * Acts only in playback mode, so connection results that arrive while in another mode leave
     * this panel untouched.
     */
    private void handleConnect(Message msg) {
        if (mModel.mode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            if (mModel.isConnect()) {
                L.d(TAG, "p2p connect success");
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
            } else {
                L.d(TAG, "p2p connect failure");
                mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }


    private void getplaybackDays() {
        int state = mModel.stateSDCard();
        if (1 == state) {
            mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
        }
    }

    private void handlePlaybackMonth() {
        calendManagerShow();
    }


    /**
     * Does nothing when the model's isFont returns false. nTimeStamp is treated as seconds and
     * multiplied by 1000 for the ruler. Below the current piece's end time it becomes the piece's
     * play time. At or past the end, an index of -1 from waitTimePieceListIndexOf shows the
     * video-end state. An index equal to the list size, or an empty list, stops there. Any other
     * index seeks to that piece from its start.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (!mModel.isFont()) {
            return;
        }
        TuyaVideoFrameInfo tuyaVideoFrameInfo = (TuyaVideoFrameInfo) msg.obj;
        mView.setCurrentTimeInMillisecond(tuyaVideoFrameInfo.nTimeStamp * 1000l);

        TimePieceBean playingBean = mModel.getCurrentTimePieceBean();

        if (playingBean == null) {
            return;
        }

        if (tuyaVideoFrameInfo.nTimeStamp >= playingBean.getEndTime()) {

            int nextTimePieceIndex = mModel.waitTimePieceListIndexOf();
            if (nextTimePieceIndex != -1) {
                List<TimePieceBean> dataLists = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
                if (dataLists == null || dataLists.size() == 0) {
                    return;
                }
                if (nextTimePieceIndex == dataLists.size()) {
                    return;
                }
                TimePieceBean nextTimepieceBean = dataLists.get(nextTimePieceIndex);
                nextTimepieceBean.setPlayTime(nextTimepieceBean.getStartTime());

                mModel.seekBackVideo(nextTimepieceBean);
            } else {
                mView.showVideoLoading(4, R.string.ipc_video_end);
            }
        } else {
            playingBean.setPlayTime((int) tuyaVideoFrameInfo.nTimeStamp);
        }

    }

    /**
     * Stops any running recording, then shows the end state, marks the play control as stopped and
     * disables the other controls.
     */
    private void handleVideoPlaybackOver(Message msg) {
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        mView.showVideoLoading(4, R.string.ipc_video_end);
        mView.updatePlayUIStatus(false);
        mView.otherControllerBtnEableLiveState(false);
    }
}
