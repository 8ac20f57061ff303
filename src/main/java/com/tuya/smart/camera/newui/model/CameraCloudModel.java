/*
 * Drives cloud storage playback for one camera. Construction opens a cloud device on the camera,
 * then either posts 2088 when the cache manager already holds both key and authority, or asks it
 * to query the cloud media count. Timeline and time-range requests run through CameraBusiness,
 * fill static lists and set the first piece as the waiting piece that playback uses by default.
 * Playback calls run on new threads, and their callbacks and camera events update playState, mute
 * and recording flags and post numbered messages to the handler. Requests and playback are skipped
 * until onResume sets isFont.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.CalendarUtils;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.syteno.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CameraCloudModel extends BaseCameraModel implements CameraCloudCacheManager.ICloudCacheManagerCallback,ICameraCloudModel {

    private static final String TAG = "CameraCloudModel";
    /**
     * Passed with offset as the last two arguments of the time-range query; offset stays 0 here.
     */
    private static final int LIMIT = -1;

    private CloudDayBean mCurrentDayBean;

    /**
     * These are static, so every instance shares them and they outlive any one model. The fetch
     * callbacks clear the old list and then point the field at a newly parsed one, so a list
     * obtained earlier from a getter ends up empty.
     */
    private static List<TimePieceBean> mTimePieceList = new ArrayList<>();
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    private static List<Integer> mPrefixs = new ArrayList<>();

    /**
     * Holds the first piece of the last non-empty timeline; playback falls back to it when given
     * -1 and -1.
     */
    private TimePieceBean mWaitingTimePiece;


    private CameraBusiness mCameraBusiness;
    private CameraCloudCacheManager mCloudCacheManager;

    private int offset = 0;
    /**
     * Starts at 1; setMuteValue sends its opposite.
     */
    private int muteValue = 1;
    private boolean isRecording;

    /**
     * 0 at start and after destroy, -1 after a failed or impossible start, 2 after the cloud
     * config event, 3 after a play start or resume, 4 after a pause and 5 after the second play
     * callback succeeds.
     */
    private int playState = 0;
    private boolean mClickPause;
    /**
     * Set on each pause request and read when the PAUSE event arrives; only the next pause request
     * changes it.
     */
    private boolean mIsClick;


    public CameraCloudModel(Context context, String devId, SafeHandler handler){
        super(context,devId,handler);
        mCloudCacheManager = CameraCloudCacheManager.getInstance();
        initBusiness();
        checkCameraCloudInit();

    }

    private void checkCameraCloudInit() {
        // An unknown device leaves no camera, so no cloud setup is attempted.
        if (null == mSyteNoCamera) return;

        mSyteNoCamera.createDevice("tuya_cloud",null);
        // Both key and authority must be cached to skip the query. Otherwise the count is queried
        // with the default time zone id and this model as callback.
        if (null != mCloudCacheManager.getEncryptKey() && null != mCloudCacheManager.getAuthorityJson()) {
            mHandler.sendEmptyMessage(2088);
        } else {
            mCloudCacheManager.queryCloudMediaCount(getDevId(), TimeZone.getDefault().getID(),this);
        }
    }


    private void initBusiness() {
        mCameraBusiness = new CameraBusiness();
    }

    @Override
    public void getAuthorityGet(String authorityJson) {



    }

    @Override
    public void getCloudSecret(String encryptKey) {

    }

    @Override
    public void getCloudServiced(String offlineValue) {

    }

    @Override
    public void getCloudDayList(List<CloudDayBean> list) {
        // The list is not stored here; getCloudStorageDays reads the days from the cache manager.
        mHandler.sendEmptyMessage(2072);

    }

    @Override
    public void getTimeRange(List<TimeRangeBean> list) {

    }

    @Override
    public void onSuccess(int totalCount) {

    }

    @Override
    public void onError(int code) {
        // Every cache manager error posts message 0.
        mHandler.sendEmptyMessage(0);
    }


    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean currentCloudBean){
        mCurrentDayBean = currentCloudBean;
    }


    @Override
    public CloudDayBean getCurrentCloudBean(){
        return mCurrentDayBean;
    }

    @Override
    public void getTimeRange(CloudDayBean bean){
        // Also needs mDeviceBean, so it must run after a device was found and before onDestroy.
        if (isFont)
            mCameraBusiness.getTimeRange(mDeviceBean.getDevId(),String.valueOf(bean.getCurrentStartDayTime()),String.valueOf(
                    bean.getCurrentDayEndTime()),offset,LIMIT)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) {
                            L.d(TAG, "o  getTimeRange +++++ " + jsonObject);
                            // A totalCount of 0 keeps the previous ranges and posts nothing; only
                            // a positive count replaces them and posts 2073.
                            if (jsonObject.getInteger("totalCount") > 0) {
                                mTimeRangeList.clear();
                                mTimeRangeList = JSONArray.parseArray(jsonObject.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                                mHandler.sendEmptyMessage(2073);
                            }
                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Failure posts the same 2073 but with 1 as the extra value.
                            mHandler.sendMessage(MessageUtil.getMessage(2073,1));
                        }
                    });



    }


    @Override
    public void getTimeLineInfo(String startTime,String endTime){

        // The timeline request and the prefix lookup it chains run as one stream on IO threads.
        if (isFont)
            mCameraBusiness.getCloudTimeLine(mDeviceBean.getDevId(),startTime,endTime)
                    .observeOn(Schedulers.io())
                    .concatMap(new Function() {
                        @Override
                        public Object apply(Object o) {

                            // Replaces the shared piece list with the parsed JSON array.
                            mTimePieceList.clear();
                            mTimePieceList =  JSONArray.parseArray(((JSONArray)o).toJSONString(), TimePieceBean.class);
                            L.d(TAG, "o  getTimeLineInfo +++++ " + o);
                            if (mTimePieceList != null && mTimePieceList.size() > 0) {
                                // Prefixes are rebuilt in piece order, so three pieces give three
                                // prefixes, which are then sent as one JSON array.
                                mPrefixs.clear();
                                for (int i = 0; i < mTimePieceList.size(); i++) {
                                    mPrefixs.add(mTimePieceList.get(i).getPrefix());
                                }
                                // The waiting piece is set before 2074 is posted, so a handler
                                // reading getWaitingTimePiece already sees it.
                                mWaitingTimePiece = mTimePieceList.get(0);
                                resultSuccess(2074,mTimePieceList.get(0));
                                return mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(), JSON.toJSONString(mPrefixs));
                            }

                            // RxJava rejects a null returned from concatMap's mapper and routes it
                            // to the error consumer, so an empty timeline ends in 2074 with 1.
                            return null;
                        }
                    }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    L.d(TAG, "o  configCloudDataTags +++++ " + s);
                    // The string result of the prefix lookup is handed to the camera as its cloud
                    // data tags.
                    configCloudDataTags(s);
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    mHandler.sendMessage(MessageUtil.getMessage(2074,1));
                }
            });


    }


    @Override
    public void getPrefixsInfo(String trackId){

        // Uses the prefixes from the last getTimeLineInfo, so that call must come first.
        if (isFont)
            mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(), JSON.toJSONString(mPrefixs))
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {

                        }
                    });


    }


    @Override
    public TimePieceBean getWaitingTimePiece(){
        return mWaitingTimePiece;
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays(){
        return mCloudCacheManager.getDayBeanList();
    }


    @Override
    public void generateMonitor(Object object) {
        mSyteNoCamera.generateCameraView(object);
    }

    private void configCloudDataTags(String trackerId){
        mSyteNoCamera.configCloudDataTags(trackerId);
    }




    /**
     * 播放云存储
     *
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @param isEvent
     *            是否播放视角视频
     */
    @Override
    public void playCloudDataWithStartTime(int startTime,int endTime, final boolean isEvent) {
        if (isFont){

            // With no timeline loaded, the state becomes -1, 2076 is posted with 1, and nothing
            // plays.
            if (mWaitingTimePiece == null) {
                playState = -1;
                mHandler.sendMessage(MessageUtil.getMessage(2076,1));
                return;
            }

            // Passing -1 for both times means play the waiting piece from its own start time.
            if (startTime == -1 && endTime == -1) {
                startTime = mWaitingTimePiece.getStartTime();
                endTime = mWaitingTimePiece.getEndTime();
            }


            // The end sent to the camera derives only from startTime: one second before
            // getTodayEnd of startTime in milliseconds, converted back to seconds. If getTodayEnd
            // gave 86400000 ms, the end would be 86399. The 1000L keeps the multiplication in
            // long, since epoch seconds times 1000 overflow int.
            final int tempEndTime = (int) (CalendarUtils.getTodayEnd(startTime * 1000L) / 1000L) - 1;
            final int tempStartTime = startTime;
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) {
                    // Authority JSON and encrypt key are read from the cache manager when the
                    // thread runs, not when this method is called.
                    mSyteNoCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime, isEvent,
                            mCloudCacheManager.getAuthorityJson(), mCloudCacheManager.getEncryptKey(), new OperationCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String extra, Object data) {
                                    playState = 3;
                                    mHandler.sendMessage(MessageUtil.getMessage(2076,0));
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                                    playState = -1;
                                    mHandler.sendMessage(MessageUtil.getMessage(2076,1));
                                }
                            }, new OperationCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String extra, Object data) {
                                    playState = 5;
                                    mHandler.sendMessage(MessageUtil.getMessage(2079,0));
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                                    mHandler.sendMessage(MessageUtil.getMessage(2079,1));
                                }
                            });

                }
            }).subscribeOn(Schedulers.newThread()).subscribe();

        }


    }

    /**
     * 恢复播放
     */
    @Override
    public void resumePlayCloudVideo() {

        // The camera call runs on a new thread so the caller is not blocked; unlike play, resume,
        // pause and stop do not check isFont.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                mSyteNoCamera.resumePlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();

    }

    /**
     * 暂停播放
     *  click true, click 点击暂停, false, click 拖动或者切镜头引起的暂停
     */
    @Override
    public void pausePlayCloudVideo(boolean click) {


        // Stored before the pause is issued so the PAUSE event can tell a tapped pause from one
        // caused by dragging or switching lens.
        mIsClick = click;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                mSyteNoCamera.pausePlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();

    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlayCloudVideo() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                mSyteNoCamera.stopPlayCloudVideo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();

    }

    /**
     * 云存储录制
     */
    @Override
    public void startCloudRecordLocalMP4() {
        // Each recording file is named by the current time in milliseconds under the record path.
        mSyteNoCamera.startCloudRecordLocalMP4(Constants.recordPath(),String.valueOf(System.currentTimeMillis()),mContext);
    }


    /**
     * 结束云存储录制
     */
    @Override
    public void stopCloudRecordLocalMP4() {
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public int getPlayState(){
        return playState;
    }

    @Override
    public boolean isRecording(){
        return isRecording;
    }

    @Override
    public boolean isClickPause(){
        return  mClickPause;
    }

    /**
     * 抓图
     */
    @Override
    public void snapshot(){
        mSyteNoCamera.snapshot(Constants.recordSnapshotPath(),mContext, ICameraP2P.PLAYMODE.VIDEO);
    }


    /**
     * 设置声音
     * @param playMode
     */
    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE playMode) {
        // Toggles from the last known value, so 1 sends 0 and anything else sends 1. muteValue
        // itself changes only through the MUTE_SET event or getMuteValue.
        int temp = muteValue == 1? 0 : 1;
        mSyteNoCamera.setMute(playMode,temp);
    }

    /**
     * 获取声音值设置值
     */
    @Override
    public void getMuteValue() {
        // Reads the current mute value for video mode and posts it as 2024 with 0.
        muteValue = mSyteNoCamera.getMute(ICameraP2P.PLAYMODE.VIDEO);

        mHandler.sendMessage(MessageUtil.getMessage(2024,0,Integer.valueOf(muteValue)));
    }

    @Override
    public void onDestroy() {
        // The parent unregisters from the event bus and clears the bean first, then the play state
        // resets and the business object is released.
        super.onDestroy();
        playState = 0;
        if (mCameraBusiness!=null){
            mCameraBusiness.onDestroy();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The parent handles removal, update and status events first; only cloud, mute, record and
        // snapshot actions are handled below.
        super.onEventMainThread(model);

        if (model.getAction() == CameraNotifyModel.ACTION.CLOUD_VIDEO) {
            if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA) {
                // Other statuses leave the state unchanged and post nothing.
                if (model.getStatus() == 1) { //云存储成功启动
                    playState = 2;
                    mHandler.sendMessage(MessageUtil.getMessage(2075,0));
                }
            } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) { //播放录像数据回调
                mHandler.sendMessage(MessageUtil.getMessage(2080, 0, model.getObj()));
            } else if (CameraNotifyModel.SUB_ACTION.PAUSE == model.getSubAction()) {    //点播暂停播放
                if (model.getStatus() == 1) {
                    // mClickPause becomes true only when the pause request was a tap; it stays
                    // true until a RESUME event.
                    if (mIsClick) mClickPause = true;
                    playState = 4;
                    mHandler.sendMessage(MessageUtil.getMessage(2077, 0, model.getObj()));
                }

            } else if (CameraNotifyModel.SUB_ACTION.RESUME == model.getSubAction()) { //点播继续播放
                // Cleared on every RESUME event, even one whose status is not 1.
                mClickPause = false;
                if (model.getStatus() == 1) {
                    playState = 3;
                    mHandler.sendMessage(MessageUtil.getMessage(2078, 0, model.getObj()));
                }
            }
        } else if (model.getAction() == CameraNotifyModel.ACTION.MUTE_SET) {      //监听声音
            if (model.getStatus() == 1){
                // The payload is unboxed as an int, so this needs an Integer object.
                muteValue = (int)model.getObj();
                mHandler.sendMessage(MessageUtil.getMessage(2024,0,Integer.valueOf(muteValue)));
            } else {
                // A failed mute change posts 2024 with 1 and keeps the previous muteValue.
                mHandler.sendMessage(MessageUtil.getMessage(2024,1));
            }
        } else if (model.getAction() == CameraNotifyModel.ACTION.RECORD) {      //监听录制相关
            recordEventDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.SNAP) {      //快照
            snapShootEventDeal(model);
        }
    }

    private void snapShootEventDeal(CameraNotifyModel model){
        // Status 1 posts 2017 with the event payload; any other status posts 2017 with 1.
        if (model.getStatus() == 1) {
            //截图成功
            mHandler.sendMessage(MessageUtil.getMessage(2017, 0, model.getObj()));
        } else {
            //截图失败
            mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
        }

    }

    private void recordEventDeal(CameraNotifyModel model){
        // START with status 1 sets recording and posts 2019, and status 2 clears it and posts
        // 2018. STOP with status 1 posts 2020 with the payload, and status 2 posts 2020 with 1,
        // both clearing the flag. Other statuses and sub-actions are ignored.
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        //录制开始
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        //录制已结束
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        //录制结束
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020,0,model.getObj()));
                        break;
                    case 2:
                        //录制已结束
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020,1));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }



}
