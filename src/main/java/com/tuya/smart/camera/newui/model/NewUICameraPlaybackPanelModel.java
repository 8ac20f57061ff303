/*
 * Caches SD-card playback data and turns camera events into handler messages. Month and day
 * queries go to the camera. The answers arrive as PLAYBACK_DATA events in onEventMainThread, which
 * fill the two caches or clear a failed day, then post 2035, 2045 or 2046. Start, pause, resume
 * and stop events update mPlaybackState before posting 2025, 2026 or 2040, so handlers should read
 * playbackState() when the message comes. mPlaybackDay is shared by backDataInquiryByDay and
 * waitTimePieceListIndexOf, so the index is always relative to the last day queried.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SD 卡回放：月份里有录像的日子 (2035)、一天的录像片段 (2045/2046)、播放 (2025)、暂停继续 (2026)、结束 (2040)
 */
public class NewUICameraPlaybackPanelModel extends TYCameraPanelModel implements INewUICameraPalybackModel {

    /** yyyyMM -> 有录像的日子 dd */
    private final Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    /** yyyyMMdd -> 录像片段 */
    private final Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();
    /**
     * The last day passed to backDataInquiryByDay, as yyyyMMdd.
     */
    private String mPlaybackDay = "";
    /**
     * 0 not playing, 1 playing, 2 paused, 3 stopped. Only playbackEventDeal writes it.
     */
    private int mPlaybackState;
    /**
     * -1 means no mute value has been stored yet.
     */
    private int mPlaybackLastMuteValue = -1;

    public NewUICameraPlaybackPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, handler, devId);
    }

    @Override
    public int playbackState() {
        return mPlaybackState;
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mBackDataMonthCache;
    }

    @Override
    public void backDataInitInquiryByMonth(int year, int month) {
        // The result comes back later as a REQUEST_DAY_DATE event carrying the month key.
        mSyteNoCamera.queryRecordDaysByMonth(year, month);
    }

    @Override
    public void backDataInquiryByDay(String day, boolean refresh) {
        // An empty or null day falls back to today, in the same yyyyMMdd form used as the cache
        // key.
        if (TextUtils.isEmpty(day)) {
            day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        }
        mPlaybackDay = day;
        // Cache hit: 2045 is posted with no payload, unlike the event path, which attaches the
        // day.
        if (!refresh && mBackDataDayCache.containsKey(day)) {
            mHandler.sendEmptyMessage(2045);
            return;
        }
        // Splits yyyyMMdd at offsets 4, 6 and 8 into year, month and day. A shorter or non-numeric
        // day throws here.
        mSyteNoCamera.queryRecordTimeSliceByDay(Integer.parseInt(day.substring(0, 4)),
                Integer.parseInt(day.substring(4, 6)), Integer.parseInt(day.substring(6, 8)));
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mPlaybackDay;
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay(String day) {
        return mBackDataDayCache.get(day);
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mCurrentTimePieceBean;
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        // Afterwards waitTimePieceListIndexOf returns -1 until a new piece is played.
        mCurrentTimePieceBean = null;
    }

    @Override
    public void startPlayback(TimePieceBean timePieceBean) {
        mCurrentTimePieceBean = timePieceBean;
        // The piece is recorded as current before the request, so it counts as current even if the
        // START event reports failure.
        mSyteNoCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime());
    }

    @Override
    public void seekBackVideo(TimePieceBean timePieceBean) {
        // Seeking restarts playback with the new piece's start, end and play time.
        startPlayback(timePieceBean);
    }

    @Override
    public void stopPlayback() {
        mSyteNoCamera.stopPlayBack();
    }

    @Override
    public void playbackPause() {
        mSyteNoCamera.pausePlayBack();
    }

    @Override
    public void playbackResume() {
        mSyteNoCamera.resumePlayBack();
    }

    @Override
    public int waitTimePieceListIndexOf() {
        // Only the cached list for mPlaybackDay is searched. If a different day was queried after
        // playback began, the result is -1.
        List<TimePieceBean> list = mBackDataDayCache.get(mPlaybackDay);
        if (list == null || mCurrentTimePieceBean == null || !list.contains(mCurrentTimePieceBean)) {
            return -1;
        }
        // Returns the index after the current piece. With three pieces and the current one at
        // index 1 it returns 2. For the last piece it returns the list size, which is not a valid
        // index.
        return list.indexOf(mCurrentTimePieceBean) + 1;
    }

    @Override
    public void setPlaybackLastMuteValue(int muteValue) {
        mPlaybackLastMuteValue = muteValue;
    }

    @Override
    public int getPlaybackLastMuteValue() {
        return mPlaybackLastMuteValue;
    }

    @Override
    public void snapShoot(String path) {
        snapShot(path);
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        // The parent handles the event first. Only PLAYBACK_DATA events go on to the local
        // handling.
        super.onEventMainThread(eventModel);
        if (eventModel.getAction() == CameraNotifyModel.ACTION.PLAYBACK_DATA) {
            playbackEventDeal(eventModel);
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        // A status of 1 is success. Any other value is failure.
        boolean ok = event.getStatus() == 1;
        switch (event.getSubAction()) {
            case REQUEST_DAY_DATE:
                JSONObject answer = (JSONObject) event.getObj();
                // A month answer is told apart by the presence of the camera's month key. A failed
                // month answer is dropped with no message.
                if (answer.containsKey(mSyteNoCamera.getMonthKey())) {
                    if (ok) {
                        mBackDataMonthCache.put(answer.getString("month"),
                                JSONArray.parseArray(answer.getString(mSyteNoCamera.getMonthKey()), String.class));
                        mHandler.sendEmptyMessage(2035);
                    }
                } else if (ok) {
                    // The day's pieces are stored before 2045 is posted, so
                    // getPlaybackDataInDay(day) already finds them when the message is handled.
                    mBackDataDayCache.put(answer.getString("day"),
                            JSONArray.parseArray(answer.getString(mSyteNoCamera.getDayKey()), TimePieceBean.class));
                    mHandler.sendMessage(MessageUtil.getMessage(2045, 0, answer.getString("day")));
                } else {
                    // Removing the day stops a later backDataInquiryByDay with refresh false from
                    // serving old pieces. 2046 carries arg1 1 and the error text.
                    mBackDataDayCache.remove(answer.getString("day"));
                    mHandler.sendMessage(MessageUtil.getMessage(2046, 1, event.getErrorMsg()));
                }
                break;
            case START:
                mPlaybackState = ok ? 1 : 0;
                // 2025 carries arg1 0 on success and 1 on failure. The state becomes 1 or 0 to
                // match.
                mHandler.sendMessage(MessageUtil.getMessage(2025, ok ? 0 : 1));
                break;
            case PAUSE:
            case RESUME:
                if (ok) {
                    // The state moves to 2 for PAUSE or 1 for RESUME only on success, but 2026 is
                    // posted either way.
                    mPlaybackState = event.getSubAction() == CameraNotifyModel.SUB_ACTION.PAUSE ? 2 : 1;
                }
                mHandler.sendEmptyMessage(2026);
                break;
            case STOP:
                // Stop sets state 3 whatever the status.
                mPlaybackState = 3;
                mHandler.sendEmptyMessage(2040);
                break;
            default:
                break;
        }
    }
}
