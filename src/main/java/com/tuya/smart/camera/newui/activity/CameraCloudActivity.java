/*
 * Cloud-recording playback screen. CameraCloudPresenter holds the data and playback, and this
 * activity draws what it asks through ICameraCloudView. The video view is created in onCreate(),
 * and its onCreated() callback hands the view to the presenter's generateMonitor(). The presenter
 * then asks for the day strip to reload from getCloudDays(). dayListViewFirstAutoClick() selects
 * the first day, and tapping an event row or a time piece asks the presenter to play it. Lifecycle
 * calls are forwarded to both the video view and the presenter.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.adapter.CloudDayListAdapter;
import com.tuya.smart.camera.newui.adapter.TimeRangeListAdapter;
import com.tuya.smart.camera.newui.presenter.CameraCloudPresenter;
import com.tuya.smart.camera.newui.view.ICameraCloudView;
import com.tuya.smart.camera.widget.CalendarUtils;

import java.util.List;

import unnamed.ToastUtil;

/**
 * 云存储回放页：有录像的日子，当天的录像时间轴与移动事件，播放暂停、静音、截图、录制
 */
public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView, TuyaCameraView.CreateVideoViewCallback, View.OnClickListener {
    private CameraCloudPresenter mPresenter;
    private TuyaCameraView mVideoView;
    private CloudDayListAdapter mDayAdapter;
    private TimeRangeListAdapter mEventAdapter;
    private TextView mStatus;
    private TextView mTime;
    private TextView mPlay;
    private TextView mMute;
    private TextView mPhoto;
    private Chronometer mRecordTimer;
    private LinearLayout mPieces;

    /**
     * The device id is passed under "extra_camera_uuid", the same key the other pages here use.
     */
    public static Intent getCameraCloudActivityIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_cloud);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        mStatus = (TextView) findViewById(R.id.cloud_status);
        mTime = (TextView) findViewById(R.id.cloud_time);
        mPlay = (TextView) findViewById(R.id.cloud_play);
        mMute = (TextView) findViewById(R.id.cloud_mute);
        mPhoto = (TextView) findViewById(R.id.cloud_photo);
        mRecordTimer = (Chronometer) findViewById(R.id.cloud_record_timer);
        mPieces = (LinearLayout) findViewById(R.id.cloud_pieces);
        // The four buttons share this activity as their listener, and onClick() dispatches them by
        // view id.
        for (int id : new int[]{R.id.cloud_play, R.id.cloud_mute, R.id.cloud_snapshot, R.id.cloud_record}) {
            findViewById(id).setOnClickListener(this);
        }
        mDayAdapter = new CloudDayListAdapter(this, new CloudDayListAdapter.OnItemClickListener() {
            @Override
            public void onClick(CloudDayBean cloudDayBean) {
                // A tapped day loads its times only when checkRecordingAction() returns false. The
                // listener reads mPresenter, which is assigned later in onCreate(), before any tap
                // can arrive.
                if (!mPresenter.checkRecordingAction()) {
                    mPresenter.getCloudTimes(cloudDayBean);
                }
            }
        });
        RecyclerView days = (RecyclerView) findViewById(R.id.cloud_days_rv);
        days.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        days.setAdapter(mDayAdapter);
        mEventAdapter = new TimeRangeListAdapter(this, new TimeRangeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(TimeRangeBean timeRangeBean) {
                // All event rows are redrawn before the presenter is asked to play the tapped
                // range.
                mEventAdapter.notifyDataSetChanged();
                mPresenter.playByTimeRangeData(timeRangeBean);
            }
        });
        RecyclerView events = (RecyclerView) findViewById(R.id.cloud_events_rv);
        events.setLayoutManager(new LinearLayoutManager(this));
        events.setAdapter(mEventAdapter);
        // The presenter must exist before createVideoView(), because that call reads
        // getSdkProvider() and the onCreated() callback uses mPresenter.
        mPresenter = new CameraCloudPresenter(this, mDevId, this);
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        mVideoView.setCameraViewCallback(this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
    }

    @Override
    protected String getPageName() {
        return getString(R.string.camera_cloud_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before super.onBackPressed() finishes the activity.
        mPresenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down while the activity is still intact, before super.onDestroy().
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cloud_play) {
            mPresenter.pauseOrResumeVideo();
        } else if (id == R.id.cloud_mute) {
            mPresenter.setMuteValue();
        } else if (id == R.id.cloud_snapshot) {
            mPresenter.snapshotClick();
        } else if (id == R.id.cloud_record) {
            mPresenter.handleRecordClick();
        }
    }

    // ---- ICameraCloudView ----

    @Override
    public void showNoCloudDataView() {
        findViewById(R.id.cloud_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.cloud_data).setVisibility(View.GONE);
    }

    @Override
    public void showCloudDataView() {
        findViewById(R.id.cloud_no_data).setVisibility(View.GONE);
        findViewById(R.id.cloud_data).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDayListView() {
        mDayAdapter.updateData(mPresenter.getCloudDays());
        mDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void dayListViewFirstAutoClick() {
        showCloudDataView();
        List<CloudDayBean> days = mPresenter.getCloudDays();
        // With no days only the data panel is shown. Otherwise the first day is marked SELECT and
        // its times are requested, as if it had been tapped.
        if (!days.isEmpty()) {
            days.get(0).setStatus(CloudDayBean.STATUS.SELECT);
            mPresenter.getCloudTimes(days.get(0));
        }
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans) {
        mEventAdapter.updateData(timeRangeBeans);
        mEventAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, long defaultTimeMillis) {
        mPieces.removeAllViews();
        // One row is built per piece. Tapping a row sets its play time to the piece's start, so
        // playback begins at the start of that piece.
        for (final TimePieceBean bean : timePieceBeans) {
            TextView piece = (TextView) LayoutInflater.from(this).inflate(R.layout.camera_playback_piece_item, mPieces, false);
            piece.setText(CalendarUtils.getHourMinuteSeconds(bean.getStartTime()) + " - " + CalendarUtils.getHourMinuteSeconds(bean.getEndTime()));
            piece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setPlayTime(bean.getStartTime());
                    mPresenter.playByTimePieceData(bean);
                }
            });
            mPieces.addView(piece);
        }
        updateTimerRulerCurrentTime(defaultTimeMillis);
    }

    @Override
    public void updateTimerRulerCurrentTime(long timeMillis) {
        // Milliseconds are turned into whole seconds for getHourMinuteSeconds(), which also takes
        // the piece start and end times above. For example, 3,723,000 ms becomes 3723 s.
        mTime.setText(CalendarUtils.getHourMinuteSeconds((int) (timeMillis / 1000)));
    }

    /** 1 加载中，2 播放开始(收起)，3 失败 */
    @Override
    public void showVideoLoading(int type, int resId) {
        mStatus.setText(resId);
        // Only type 2 hides the status text. Every other type, including the error type 3, leaves
        // the text visible.
        mStatus.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void errorCameraCloudLiveUI(int resId) {
        showVideoLoading(3, resId);
    }

    /**
     * "All" means the three buttons in otherControllerBtnEableState() plus the record button. The
     * other method leaves recording alone.
     */
    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        otherControllerBtnEableState(enabled);
        findViewById(R.id.cloud_record).setEnabled(enabled);
    }

    @Override
    public void otherControllerBtnEableState(boolean enabled) {
        for (int id : new int[]{R.id.cloud_play, R.id.cloud_mute, R.id.cloud_snapshot}) {
            findViewById(id).setEnabled(enabled);
        }
    }

    @Override
    public void videoOnPause() {
        mPlay.setText(R.string.camera_playback_play);
    }

    @Override
    public void videoOnResume() {
        mPlay.setText(R.string.camera_playback_pause);
    }

    @Override
    public void startRecordRefresh() {
        // The base is reset so each recording's timer counts from zero.
        mRecordTimer.setBase(SystemClock.elapsedRealtime());
        mRecordTimer.setVisibility(View.VISIBLE);
        mRecordTimer.start();
    }

    @Override
    public void stopRecordRefresh() {
        mRecordTimer.stop();
        mRecordTimer.setVisibility(View.GONE);
    }

    @Override
    public void showToast(int resId, int duration) {
        // The duration argument is not passed on.
        ToastUtil.showToast(this, resId);
    }

    @Override
    public void showPhoto(String path, String tip) {
        mPhoto.setText(tip);
        // The file path is kept as the tip view's tag.
        mPhoto.setTag(path);
        mPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void muteView(int mute) {
        // A value of 1 shows the unmute label; any other value shows the mute label.
        mMute.setText(mute == 1 ? R.string.camera_playback_unmute : R.string.camera_playback_mute);
    }

    // ---- video view ----

    @Override
    public void videoViewClick() {
    }

    /**
     * This page handles neither pan/tilt moves nor the touch release.
     */
    @Override
    public void startCameraMove(PTZDirection ptzDirection) {
    }

    @Override
    public void onActionUP() {
    }

    @Override
    public void onCreated(Object videoView) {
        // The ready video view goes to the presenter. This is how playback gets a surface.
        mPresenter.generateMonitor(videoView);
    }
}
