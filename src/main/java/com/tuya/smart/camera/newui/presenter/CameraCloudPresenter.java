/*
 * Drives cloud-storage playback for one camera. UI actions such as choosing a day, playing a time
 * piece, pausing, taking a snapshot or recording are forwarded to a CameraCloudModel. That model
 * is built with this presenter's handler, so its asynchronous results come back as Messages to
 * handleMessage. There, the what code picks a handler, and most handlers treat arg1 == 0 as
 * success and anything else as failure. A local recording is stopped before switching day, when
 * playback ends, on back and on pause, so the saved clip is closed before the stream changes.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.newui.model.CameraCloudModel;
import com.tuya.smart.camera.newui.model.ICameraCloudModel;
import com.tuya.smart.camera.newui.view.ICameraCloudView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;

public class CameraCloudPresenter extends BasePresenter {
    private ICameraCloudView mView;
    private Context mContext;
    private ICameraCloudModel mModel;
    /**
     * Set to true in onResume and onPause and to false in setMuteValue.
     */
    private boolean muteNoToast = false;

    public CameraCloudPresenter(Context context, String devId, ICameraCloudView iCameraCloudView) {
        super(context);
        mView = iCameraCloudView;
        mContext = context;
        // The model gets mHandler so every result it posts is dispatched through handleMessage
        // below; mute is then set for VIDEO mode, the same value playMode returns.
        mModel = new CameraCloudModel(context, devId, mHandler);
        mModel.setMuteValue(ICameraP2P.PLAYMODE.VIDEO);
    }

    // 得到设备名称
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    // 检测相机是否初始化成功
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    // 获取某天的云存储时间轴
    public void getCloudTimes(CloudDayBean cloudDaybean) {
        // A null day returns before any view change, so the loading state is not shown.
        if (cloudDaybean == null) {
            return;
        }
        if (mModel.isRecording()) {
            // 正在录制时先停止录制
            mModel.stopCloudRecordLocalMP4();
        }
        mView.updateDayListView();
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        // The day is stored before the requests are made because playByTimePieceData later reads
        // it back through getCurrentCloudBean to retry.
        mModel.setCurrentCloudBean(cloudDaybean);
        // Day bounds are passed as strings built from the bean's start and end times for that day.
        mModel.getTimeLineInfo(String.valueOf(cloudDaybean.getCurrentStartDayTime()),
                String.valueOf(cloudDaybean.getCurrentDayEndTime()));
        // 请求当天的时间轴列表
        mModel.getTimeRange(cloudDaybean);
    }

    // 点击播放
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    // 播放时间轴的视频
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        // Loading is shown and controls disabled before the null checks, so the view stays in
        // loading while a retry is requested.
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        // A null argument falls back to the piece the model is holding as waiting.
        if (timePieceBean == null) {
            timePieceBean = mModel.getWaitingTimePiece();
        }
        if (timePieceBean == null) {
            // 没有可播放的时间片段时重新请求当天的时间轴数据
            getCloudTimes(mModel.getCurrentCloudBean());
            return;
        }
        mModel.playCloudDataWithStartTime(timePieceBean.getPlayTime(), timePieceBean.getEndTime(), false);
    }

    // 是否正在录制点击切换时
    public boolean checkRecordingAction() {
        // Returns true while recording so the caller can hold back its switch. The dialog is shown
        // and the method returns without waiting, and the positive button only stops the
        // recording; it does not perform the switch.
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopCloudRecordLocalMP4();
                            }
                        }
                    }).show();
            return true;
        }
        return false;
    }

    //退出时如果正在录制则保存
    public void onBackPressed() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    //设置静音
    public void setMuteValue() {
        muteNoToast = false;
        mModel.setMuteValue(playMode());
    }

    //获取Camera program
    public CameraSdkProvider getSdkProvider() {
        return mModel.getSdkProvider();
    }

    //播放状态为3时暂停，否则恢复播放
    public void pauseOrResumeVideo() {
        // Play state 3 leads to pausePlayCloudVideo(true), while pauseVideo below passes false;
        // any other state resumes.
        if (mModel.getPlayState() == 3) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    //暂停视频
    public void pauseVideo() {
        mModel.pausePlayCloudVideo(false);
    }

    public void generateMonitor(Object videoView) {
        mModel.generateMonitor(videoView);
    }

    //播放模式普通模式
    public ICameraP2P.PLAYMODE playMode() {
        return ICameraP2P.PLAYMODE.VIDEO;
    }

    //获取云存储天数
    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    //点击截屏
    public void snapshotClick() {
        // Storage permission is requested with code 10; the snapshot runs only when the call
        // returns true, and its result later arrives as message 2017.
        if (Constants.requestPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE", 10,
                R.string.pps_open_storage)) {
            mModel.snapshot();
        }
    }

    //点击录像
    public void handleRecordClick() {
        if (Constants.requestPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE", 10,
                R.string.pps_open_storage)) {
            // Toggles recording: a running recording is stopped, otherwise a new one is started;
            // both outcomes come back as messages.
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            } else {
                mModel.startCloudRecordLocalMP4();
            }
        }
    }

    public void onResume() {
        muteNoToast = true;
        // The model resumes first; playback restarts only when the user did not pause by hand and
        // a time piece is still waiting.
        mModel.onResume();
        //  非手动暂停且还有可播放时间轴时恢复继续播放
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null) {
            mModel.resumePlayCloudVideo();
        }
    }

    public void onPause() {
        muteNoToast = true;
        mModel.onPause();
        //切后台时如果正在录制则保存
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the model, and playback and recording are
        // stopped last.
        super.onDestroy();
        mModel.onDestroy();
        //退出播放和录制
        mModel.stopPlayCloudVideo();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes not listed fall through to default and are ignored here; every path still reaches
        // super.handleMessage, whose return value is passed back.
        switch (msg.what) {
            case 0:
                mView.showNoCloudDataView();
                break;
            // 声音打开关闭
            case 2024:
                handleMute(msg);
                break;
            case 2088:
                handleCameraCloudInit();
                break;
            // 裁剪拍照 保存
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2018:
                // 录制失败
                handleRecordFail();
                break;
            case 2019:
                // 开始录制
                handleRecordBegin();
                break;
            case 2020:
                // 录像结束
                handleRecordOver(msg);
                break;
            case 2072:
                mView.updateDayListView();
                mView.dayListViewFirstAutoClick();
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            // 请求云存储时间轴列表
            case 2074:
                handeCloudTimeLineList(msg);
                break;
            case 2075:
                // The model is asked to play with -1 for both times and false as its third
                // argument.
                mModel.playCloudDataWithStartTime(-1, -1, false);
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 云存储数据视图处理
     *
     * @param msg
     */
    private void handleCloudTimeRangList(Message msg) {
        // On success the list is read from the model, not from msg.obj; on failure the failed
        // state is shown and all controls are disabled.
        if (msg.arg1 == 0) {
            mView.updateTimeRangeListView(mModel.getmTimeRangeList());
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    /**
     * 初始化云存储数据
     */
    private void handleCameraCloudInit() {
        // An empty day list shows the no-data view; otherwise the day list is refreshed and its
        // first entry is clicked automatically.
        if (mModel.getCloudStorageDays().size() == 0) {
            mView.showNoCloudDataView();
        } else {
            mView.showCloudDataView();
            // 刷新天列表并自动点击第一天
            mView.updateDayListView();
            mView.dayListViewFirstAutoClick();
        }
    }

    // 暂停
    private void handleCloudPause(Message msg) {
        if (msg.arg1 == 0) {
            mView.videoOnPause();
        }
    }

    // 恢复播放
    private void handleCloudResume(Message msg) {
        if (msg.arg1 == 0) {
            mView.videoOnResume();
        }
    }

    // 相机云存储时间戳处理
    private void handleCloudVideoInfo(Message msg) {
        // msg.obj is expected to be a TuyaVideoFrameInfo; nTimeStamp is multiplied by 1000L, so a
        // value of 5 becomes 5000 for the ruler, and the long literal makes the product long.
        TuyaVideoFrameInfo info = (TuyaVideoFrameInfo) msg.obj;
        mView.updateTimerRulerCurrentTime(info.nTimeStamp * 1000L);
    }

    // 云视频结束处理
    private void handleCloudPlayStop(Message msg) {
        // Only arg1 == 0 is handled; any other value leaves the view unchanged.
        if (msg.arg1 == 0) {
            // 云视频播放结束界面
            mView.errorCameraCloudLiveUI(R.string.ipc_video_end);
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            }
        }
    }

    // 开始录制
    private void handleRecordBegin() {
        // Only the other controls are disabled, unlike the loading paths that disable all of them.
        mView.startRecordRefresh();
        mView.otherControllerBtnEableState(false);
    }

    // 录制失败
    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        mView.otherControllerBtnEableState(true);
    }

    // 录制结束
    private void handleRecordOver(Message msg) {
        // The recording indicator stops and the other controls come back whatever the outcome; on
        // success msg.obj carries the saved file path as a String.
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableState(true);
        if (msg.arg1 == 0) {
            //录制成功
            String url = (String) msg.obj;
            mView.showPhoto(url, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            //录制失败
            mView.showToast(R.string.ipc_errmsg_record_failed, Toast.LENGTH_LONG);
        }
    }

    // 截图处理
    private void handleMsgSnapShot(Message msg) {
        // On success msg.obj is the saved image path passed to showPhoto with the screenshot tip.
        if (msg.arg1 == 0) {
            //截屏成功
            String url = (String) msg.obj;
            mView.showPhoto(url, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            //截屏失败
            mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    // 设置声音视图
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            // A success with a null obj changes nothing; otherwise the Integer is unboxed and
            // passed to muteView.
            if (msg.obj != null) {
                int mute = (Integer) msg.obj;
                mView.muteView(mute);
            }
        } else {
            mView.showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    private void handleCloudPlay(Message msg) {
        if (msg.arg1 == 0) {
            // Success moves the loading view to state 2, marks the video as resumed and enables
            // all controls.
            mView.showVideoLoading(2, R.string.ipc_status_stream);
            mView.videoOnResume();
            mView.allControllerBtnEnableState(true);
        } else {
            mView.videoOnPause();
            //视频加载失败需要展示加载失败的状态 并禁掉所有点击事件
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    private void handeCloudTimeLineList(Message msg) {
        if (msg.arg1 == 0) {
            // 获取时间轴成功 更新时间轴
            Result result = (Result) msg.obj;
            TimePieceBean timeBean = (TimePieceBean) result.obj;
            mView.updateTimerRuler(mModel.getmTimePieceList(), timeBean.getStartTimeInMillisecond());
        } else {
            // 显示视频加载失败
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }
}
