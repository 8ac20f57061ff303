/*
 * SD-card playback screen. CameraPlaybackPanelPresenter drives playback and calls back through
 * ICameraPlaybackView, and this activity draws the date, the clock, the recording pieces, the
 * buttons and a status line. The presenter is created first in onCreate(), because the day text
 * and the video view's SDK provider are read from it. The video view reaches the presenter twice:
 * from createdView() on every resume and from the onCreated() callback. Rotation is forwarded to
 * the presenter, which answers through screenViewConfigurationChanged().
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.presenter.CameraPlaybackPanelPresenter;
import com.tuya.smart.camera.newui.view.ICameraPlaybackView;
import com.tuya.smart.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ToastUtil;

/**
 * SD 卡回放页：日期、当天的录像片段 (点选即跳到该段)、播放暂停、静音、截图、录制
 */
public class CameraPlaybackActivtity extends BaseCameraActivity implements ICameraPlaybackView, TuyaCameraView.CreateVideoViewCallback, View.OnClickListener {

    private CameraPlaybackPanelPresenter mPresenter;
    private TuyaCameraView mVideoView;
    private TextView mStatus;
    private TextView mDay;
    private TextView mTime;
    private TextView mPlay;
    private TextView mMute;
    private TextView mPhoto;
    private Chronometer mRecordTimer;
    private LinearLayout mPieces;
    private View mController;

    public static Intent getCameraPlaybackActivtityIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraPlaybackActivtity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_playback);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // This must come before the lines below, which read getCurrentPlaybackDay() and
        // getSdkProvider() from it.
        mPresenter = new CameraPlaybackPanelPresenter(this, mDevId, this);
        mStatus = (TextView) findViewById(R.id.playback_status);
        mDay = (TextView) findViewById(R.id.playback_day);
        mTime = (TextView) findViewById(R.id.playback_time);
        mPlay = (TextView) findViewById(R.id.playback_play);
        mMute = (TextView) findViewById(R.id.playback_mute);
        mPhoto = (TextView) findViewById(R.id.playback_photo);
        mRecordTimer = (Chronometer) findViewById(R.id.playback_record_timer);
        mPieces = (LinearLayout) findViewById(R.id.playback_pieces);
        mController = findViewById(R.id.playback_controller);
        mDay.setText(mPresenter.getCurrentPlaybackDay());
        // The five controls share this activity as their listener, and onClick() dispatches them
        // by view id.
        for (int id : new int[]{R.id.playback_day, R.id.playback_play, R.id.playback_mute, R.id.playback_snapshot, R.id.playback_record}) {
            findViewById(id).setOnClickListener(this);
        }
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        mVideoView.setCameraViewCallback(this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_panel_button_playback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
        // The presenter is given the view again on each resume, in addition to the onCreated()
        // callback.
        mPresenter.generateMonitor(mVideoView.createdView());
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playback_day) {
            mPresenter.calendManagerShow();
        } else if (id == R.id.playback_play) {
            mPresenter.cameraPlaybackPauseOrResume();
        } else if (id == R.id.playback_mute) {
            mPresenter.setMuteValue();
        } else if (id == R.id.playback_snapshot) {
            mPresenter.snapshotClick();
        } else if (id == R.id.playback_record) {
            mPresenter.handleRecordClick();
        }
    }

    /**
     * A new formatter is built on each call and uses the device's default locale and time zone.
     * For example, 3,600,000 ms formats as "01:00:00" only when the zone is UTC.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    // ---- ICameraPlaybackView ----

    @Override
    public void showToast(int strId, int type) {
        ToastUtil.showToast(this, strId);
    }

    @Override
    public void dissmissPhoto() {
        mPhoto.setVisibility(View.GONE);
    }

    @Override
    public void showPhoto(String path, String tip) {
        mPhoto.setText(tip);
        mPhoto.setTag(path);
        mPhoto.setVisibility(View.VISIBLE);
        // The presenter is asked to hide the photo tip after 3000 ms.
        mPresenter.dismissPhotoDelay(3000);
    }

    @Override
    public void muteView(int muteStatus) {
        // A value of 1 shows the unmute label; any other value shows the mute label.
        mMute.setText(muteStatus == 1 ? R.string.camera_playback_unmute : R.string.camera_playback_mute);
    }

    @Override
    public void updateDayText(String dayText) {
        mDay.setText(dayText);
    }

    @Override
    public void clearTimeViewPieceData() {
        mPieces.removeAllViews();
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceBeen, long defaultTimeMillis) {
        mPieces.removeAllViews();
        for (final TimePieceBean bean : timePieceBeen) {
            TextView piece = (TextView) LayoutInflater.from(this).inflate(R.layout.camera_playback_piece_item, mPieces, false);
            // The start comes from getStartTimeInMillisecond(), but the end is in seconds and is
            // multiplied by 1000. For example, an end of 3600 becomes 3,600,000 ms, so both are
            // formatted as milliseconds.
            piece.setText(time(bean.getStartTimeInMillisecond()) + " - " + time(bean.getEndTime() * 1000L));
            piece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play time is set to the piece start in the same unit as getStartTime(),
                    // and then the presenter seeks there.
                    bean.setPlayTime(bean.getStartTime());
                    mPresenter.backVideoSeek(bean);
                }
            });
            mPieces.addView(piece);
        }
        setCurrentTimeInMillisecond(defaultTimeMillis);
    }

    @Override
    public void updatePlayUIStatus(boolean isPlaying) {
        mPlay.setText(isPlaying ? R.string.camera_playback_pause : R.string.camera_playback_play);
    }

    @Override
    public void otherControllerBtnEableLiveState(boolean enabled) {
        // The record button is not in this list, so its enabled state is left unchanged.
        for (int id : new int[]{R.id.playback_day, R.id.playback_play, R.id.playback_mute, R.id.playback_snapshot}) {
            findViewById(id).setEnabled(enabled);
        }
    }

    @Override
    public void startSnapshot() {
        // Hides the last capture's tip before a new one.
        mPhoto.setVisibility(View.GONE);
    }

    @Override
    public void startVideoSnapshot() {
        mPhoto.setVisibility(View.GONE);
    }

    @Override
    public void startRecordRefresh() {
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
    public void showCameraPlaybackUI() {
        mStatus.setVisibility(View.GONE);
    }

    @Override
    public void errorCameraPlaybackUI(int errorcode) {
        // Unlike the cloud page, showVideoLoading() here ignores the type and always shows the
        // text. The second argument is used as a string resource id.
        showVideoLoading(2, errorcode);
    }

    @Override
    public void errorByNoSdcardCameraPlaybackUI() {
        // Pieces from an earlier load are cleared so no stale pieces remain beside the error.
        clearTimeViewPieceData();
        showVideoLoading(2, R.string.camera_playback_no_sdcard);
    }

    @Override
    public void errorBySdcardCameraPlaybackUI(int errorcode) {
        clearTimeViewPieceData();
        showVideoLoading(2, errorcode);
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        // The action bar is shown only in portrait, and the controller follows the same
        // orientation.
        findViewById(R.id.action_bar_layout).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        screenToolBarShow(isPortrait);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        mController.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Only screenToolBarShow() changes this visibility.
        return mController.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setCurrentTimeInMillisecond(long curTime) {
        mTime.setText(time(curTime));
    }

    @Override
    public void showVideoLoading(int type, int secondCont) {
        mStatus.setText(secondCont);
        mStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFormatSDCardDialog() {
        // Only the positive button formats the card. Cancel or dismiss does nothing.
        DialogUtil.createConfirmDialog(this, getString(R.string.point_out), getString(R.string.camera_playback_format_tip),
                getString(R.string.Confirm), getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.formatSDcard();
                        }
                    }
                }).show();
    }

    // ---- video view ----

    @Override
    public void videoViewClick() {
        // Taps on the video go to the presenter, while pan/tilt and touch release are ignored
        // below.
        mPresenter.videoViewClick();
    }

    @Override
    public void startCameraMove(PTZDirection ptzDirection) {
    }

    @Override
    public void onActionUP() {
    }

    @Override
    public void onCreated(Object videoView) {
        // The ready video view goes to the presenter, alongside the createdView() hand-off in
        // onResume().
        mPresenter.generateMonitor(videoView);
    }
}
