/*
 * Bridges a camera panel to the camera object held in mSyteNoCamera and to the cloud cache
 * manager, turning calls and notifications into codes posted on mHandler. In the usual message
 * shape, argument 0 means success and 1 means failure. A first connect() runs while mP2pId is
 * still null, so it fetches camera info from the server instead of connecting. That success path
 * stores the peer id, init string, password and local key, then creates the device on a pool
 * thread; later connect() calls reuse those fields. disconnect() and onDestroy() clear mP2pId, so
 * the next connect() fetches the camera info again.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.CloudUrlBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.PlayModeUtils;
import com.tuya.smart.camera.utils.TimerFormatCounter;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

/**
 * As the CameraNotifyEvent receiver, this class dispatches events in onEventMainThread, and it
 * passes itself to the cache manager as the callback for cloud queries. mSyteNoCamera, mHandler,
 * mDeviceBean, mContext, sdkProvider and isFont all come from BaseCameraModel. Most public methods
 * call mSyteNoCamera directly, so they must not run before the base class has set it;
 * isInitCamera() reports whether it is set.
 */
public class TYCameraPanelModel extends BaseCameraModel implements CameraCloudCacheManager.ICloudCacheManagerCallback,
        CameraNotifyEvent, ITYCameraPanelModel {
    private static final String TAG = "TYCameraPanelModel";
    /**
     * A null value marks the connection parameters as not loaded. connect() tests this to choose
     * between fetching camera info and connecting, and both disconnect() and onDestroy() reset it.
     */
    private String mP2pId = null;
    /**
     * Passed to createDevice together with mP2pId. In the first provider branch it is the device
     * local key; in the second branch it is the server init string followed by ":" and mP2pKey.
     */
    private String mInitString = null;
    private String mP2pKey = null;

    /**
     * Stays -1 until a clarity event arrives in LIVE mode. setVideoClarity() reads it to pick the
     * opposite clarity.
     */
    private int mVideoClarity = -1;
    private int liveMuteValue = -1;
    /**
     * Stays -1 until getMuteValue() or a successful mute event sets it. Because isMuting() tests
     * only for 0, the initial -1 counts as muted.
     */
    private int muteValue = -1;
    private String mLocalKey;
    private String mPwd;
    private String mDay = "";
    /**
     * Every assignment is followed by PlayModeUtils.insertValue(mMode, 0), so that utility always
     * receives the new mode. Snapshots, the mute query and the clarity handler all read this mode.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    private boolean isTalking;
    private boolean isRecording;
    private boolean isPlaying;
    /**
     * Holds either the cached or the freshly derived call mode from setLocalCallMode, and stays -1
     * when neither exists.
     */
    private int callmode = -1;

    private CameraBusiness mCameraBusiness = new CameraBusiness();

    /**
     * Static, so every instance shares it. onDestroy of any instance sets it to null.
     */
    public static TimePieceBean mCurrentTimePieceBean;

    //管理摄像机当前回放的规划
    private CameraCloudCacheManager mCacheManager;

    /**
     * The constructor records the starting LIVE mode with PlayModeUtils right away, so the utility
     * holds a mode before any play-mode change happens.
     */
    public TYCameraPanelModel(Context context, SafeHandler safeHandle, String devId) {
        super(context, devId, safeHandle);
        mCacheManager = CameraCloudCacheManager.getInstance();
        PlayModeUtils.insertValue(mMode, 0);
    }

    @Override
    public void queryTimeRange(CloudDayBean cloudDayBean, String fileName, int startTime, int endTime) {
        if (mCacheManager != null) {
            CloudDayBean currentCloudDay = mCacheManager.getLastCloudDay();
            if (currentCloudDay != null) {
                mCacheManager.getTimeRange(currentCloudDay, fileName, startTime, endTime, this);
            }
        }
    }

    @Override
    public boolean isInitCamera() {
        // Every method that calls mSyteNoCamera needs this to be true first.
        return mSyteNoCamera != null;
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean.getIsOnline();
    }

    @Override
    public CameraSdkProvider getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Runs on a pool thread and reads the fields only when the task executes. If disconnect or
     * onDestroy clears mP2pId or mInitString before then, the task returns without creating the
     * device.
     */
    private void createDevice() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Creation needs both values present. An empty or null peer id or init string ends
                // the task silently, with no message to the panel.
                if (TextUtils.isEmpty(mP2pId) | TextUtils.isEmpty(mInitString))
                    return;
                mSyteNoCamera.createDevice(mP2pId, mInitString);
            }
        });
    }

    @Override
    public List<TimeRangeBean> getTimeRangeBeanList() {
        // Returns the cache manager's list, not mCameraTimeRangeList, which getTimeRange fills
        // separately.
        return mCacheManager.getmTimeRangeList();
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isWirelessWake() {
        // The SDK returns an Object that is cast and unboxed here, so it must be a non-null
        // Boolean.
        return (Boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    @Override
    public void queryTemperature() {
        // When temperature is not supported, nothing is posted, neither success nor error. When it
        // is supported, the value is sent as plain text through resultSuccess, or a 2003 error is
        // sent if it is null.
        if (mSyteNoCamera.isSupportTemperature()) {
            Object temperatureValue = mSyteNoCamera.getTemperatureSignalValue();
            if (temperatureValue != null) {
                resultSuccess(2001, String.valueOf(temperatureValue));
            } else {
                resultError(2003, "temperature_error", "null");
            }
        }
    }

    @Override
    public void queryHumidity() {
        if (mSyteNoCamera.isSupportHumidity()) {
            Object humidityValue = mSyteNoCamera.getHumiditySignalValue();
            if (humidityValue != null) {
                // Appends a percent sign to the raw value; for example, 45 becomes "45%". A null
                // value gives error 2004.
                resultSuccess(2002, humidityValue + "%");
            } else {
                resultError(2004, "humidity_error", "null");
            }
        }
    }


    @Override
    public void requestCameraInfo() {
        // Failure from the server posts 2053 with argument 1. On success the call mode is cached
        // first, and then the stored connection fields are filled according to which SDK provider
        // is active; if neither provider matches, no 2053 message is posted.
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse,
                                  CameraInfoBean cameraInfoBean, String errorMsg) {
                L.d(TAG, "requestCameraInfo failue");
                mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse,
                                  CameraInfoBean cameraInfoBean, String errorMsg) {
                L.d(TAG, "requestCameraInfo success");
                // Runs before any provider check, and even when cameraInfoBean is null.
                // setLocalCallMode handles the null case itself.
                setLocalCallMode(cameraInfoBean);
                // In this branch the init string is the device local key, and 2053 with argument 0
                // is posted without checking whether the device is online.
                if (sdkProvider == CameraSdkProvider.TUTK) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null) {
                        mP2pId = cameraInfoBean.getP2pId();

                        mLocalKey = mDeviceBean.getLocalKey();
                        mInitString = mLocalKey;
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        // Posted immediately, while createDevice may still be running on the pool
                        // thread. Receiving this message therefore does not prove the device
                        // exists yet.
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                    }
                } else if (sdkProvider == CameraSdkProvider.TUYA) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pId() != null && cameraInfoBean.getP2pConfig() != null) {
                        // Keeps only the text before the first comma; for example, "id1,id2" gives
                        // "id1". A value with no comma is kept whole.
                        mP2pId = cameraInfoBean.getP2pId().split(",")[0];
                        mInitString = cameraInfoBean.getP2pConfig().getInitStr();
                        mP2pKey = cameraInfoBean.getP2pConfig().getP2pKey();
                        // 回灌秘钥
                        mInitString = mInitString + ":" + mP2pKey;

                        mLocalKey = mDeviceBean.getLocalKey();
                        mPwd = cameraInfoBean.getPassword();
                        createDevice();
                        // In this branch both the success and the failure messages are sent only
                        // while the device reports itself online, so an offline device produces no
                        // 2053 message at all.
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 0));
                        }
                    } else {
                        if (inOnline()) {
                            mHandler.sendMessage(MessageUtil.getMessage(2053, 1));
                        }
                    }
                }
            }
        });

    }

    /**
     * Stores the call mode and hardware capability in per-device preferences keyed by device id,
     * and only the first time, when the stored "callmode" is still -1. It then posts 2094 with
     * argument 0 and the call mode as the object. A null mDeviceBean returns before anything is
     * posted.
     */
    private void setLocalCallMode(CameraInfoBean cameraInfoBean) {
        if (mDeviceBean == null) {
            return;
        }
        int size = -1;
        int hardwareCapability_count = -1;

        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(mContext,
                mDeviceBean.getDevId());

        // A stored value other than -1 wins over the server data, which is then not read at all.
        int checkCallMode = mSharedPreferencesUtil.getIntValue("callmode", -1);
        callmode = checkCallMode;

        // Example: a callMode list of [2, 1] stores callmode 2 and callmode_count 2. An empty list
        // stores -1 for both, so the next call again sees -1 and reads from the server.
        if (checkCallMode == -1) {
            if (cameraInfoBean != null && cameraInfoBean.getAudioAttributes() != null &&
                    cameraInfoBean.getAudioAttributes().getCallMode() != null) {

                if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                    checkCallMode = cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                    size = cameraInfoBean.getAudioAttributes().getCallMode().size();
                } else {
                    checkCallMode = -1;
                    size = -1;
                }
                callmode = checkCallMode;

                int hardwareCapability = -1;
                // If the capability list is empty, both hardwareCapability and its count are
                // stored as -1.
                if (cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                    hardwareCapability_count = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();
                    hardwareCapability = cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
                }

                mSharedPreferencesUtil.putIntValue("callmode", checkCallMode);
                mSharedPreferencesUtil.putIntValue("callmode_count", size);
                mSharedPreferencesUtil.putIntValue("hardwareCapability", hardwareCapability);
                mSharedPreferencesUtil.putIntValue("hardwareCapability_count", hardwareCapability_count);
            }
        }

        // The value posted is the field, so it is the cached value when one existed and otherwise
        // the derived value, or -1.
        mHandler.sendMessage(MessageUtil.getMessage(2094, 0, callmode));

    }


    @Override
    public int callMode() {
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(mContext,
                mDeviceBean.getDevId());
        return mSharedPreferencesUtil.getIntValue("callmode", -1);
    }

    @Override
    public int stateSDCard() {
        // Returns the SDK's Integer status. If the feature is unsupported or the value is missing
        // or not an Integer, it returns 5 instead.
        if (mSyteNoCamera.isSupportSDcardStatus()) {
            Object signalValue = mSyteNoCamera.getSDCardStatusValue();
            if (signalValue != null && (signalValue instanceof Integer)) {
                return (int) signalValue;
            }
            return 5;
        }
        return 5;
    }

    @Override
    public void getMuteValue() {
        // Asks the SDK for the mute state of the current mMode, caches it for isMuting and
        // setMuteValue, and posts it with 2090.
        muteValue = mSyteNoCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public boolean isMuting() {
        return muteValue == 0 ? false : true;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Flips based on the cached value: 1 requests 0, and any other value, including the
        // initial -1, requests 1. The cache changes only when a mute event or getMuteValue
        // arrives.
        int value = muteValue == 1 ? 0 : 1;
        mSyteNoCamera.setMute(mode, value);
    }

    @Override
    public void resumeMuteValue(ICameraP2P.PLAYMODE play, int value) {
        mSyteNoCamera.setMute(play, value);
    }

    @Override
    public void setVideoClarity() {
        // Toggles between 4 and 2. A cached 4 requests 2; any other value, including the initial
        // -1, requests 4.
        int currentClarity = mVideoClarity == 4 ? 2 : 4;
        mSyteNoCamera.setVideoClarity(currentClarity);
    }

    //录制的时间
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public void stopVideoRecord() {
        // Does not reset the record timer; callers also need stopRecordTime to clear the displayed
        // time.
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public void addRecordTimeCount() {
        // Each call adds one second, so the caller's timer has to call it once per elapsed second.
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void getVideoClarity() {
        mSyteNoCamera.getVideoClarity();
    }

    @Override
    public void generateMonitor(Object o) {
        mSyteNoCamera.generateCameraView(o);
    }

    @Override
    public void setLiveLastMuteValue(int mLiveLastMuteValue) {
        // Stored only for the caller to read back through getLiveLastMuteValue. It starts at -1
        // and nothing else in this class reads it.
        this.liveMuteValue = mLiveLastMuteValue;
    }

    @Override
    public int getLiveLastMuteValue() {
        return liveMuteValue;
    }


    @Override
    public boolean isConnect() {
        return mSyteNoCamera.isConnecting();
    }

    @Override
    public void connect() {
        // With no peer id loaded, this only starts the info request; the actual connect needs a
        // later call made after mP2pId is set.
        if (mP2pId == null) {
            requestCameraInfo();
        } else {
            mSyteNoCamera.connect(mP2pId, mPwd, mLocalKey);
        }
    }

    @Override
    public void disconnect() {
        if (mSyteNoCamera != null) {
            // Clearing the id makes the next connect() fetch the camera info again instead of
            // reusing the old parameters.
            mSyteNoCamera.disconnect();
            mP2pId = null;
        }
    }

    @Override
    public void startPlay() {
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlay() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        super.onEventMainThread(eventModel);

        switch (eventModel.getAction()) {
            case CONNECT:
                if (!isFont) {
                    return;
                }
                connectEventDeal(eventModel);
                break;
            case SESSION:
                if (!isFont) {
                    return;
                }
                //----if status is Error
                if (isFont) {
                    // A session error is reported with the same 2033 code and argument 1 used for
                    // a failed connect, so the panel sees both the same way.
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, eventModel.getErrorMsg()));
                }
                break;
            case PREVIEW:
                previewEventDeal(eventModel);
                break;
            case CLOUD_VIDEO:
                cloudvideoEventDeal(eventModel);
                break;
            case FRAME_DATA:
                // Posted for every frame event, with no throttling here.
                mHandler.sendEmptyMessage(2052);
                break;
            case MUTE_SET:
                if (!isFont) {
                    return;
                }
                muteSetEventDeal(eventModel);
                break;
            case HD_STATUS:
                // Not gated on isFont; the handler itself ignores events outside LIVE mode.
                claritySetEventDeal(eventModel);
                break;
            case RECORD:
                if (!isFont) {
                    return;
                }
                recordEventDeal(eventModel);
                break;
            case SNAP:
                if (!isFont) {
                    return;
                }
                snapShootEventDeal(eventModel);
                break;
            case TALK:
                talkEventDeal(eventModel);
                break;
            case SDCARD:
                if (!isFont) {
                    return;
                }
                sdcardEventDeal(eventModel);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(eventModel);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(eventModel);
                break;
            case SLEEP:
                sleepEventDeal(eventModel);
                break;
            case MEMORY_POINT:
                memoryPointOpera(eventModel);
                break;
            default:

                break;
        }
    }

    private void memoryPointOpera(CameraNotifyModel eventModel) {
        // Both memory-point sub-actions map status 1 to argument 0 and any other status to
        // argument 1, and pass the event object through unchanged.
        if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_OPERATE) {
            if (eventModel.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7003, 0, eventModel.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7003, 1, eventModel.getObj()));
            }
        } else if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_STATUS) {
            if (eventModel.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(7004, 0, eventModel.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(7004, 1, eventModel.getObj()));
            }
        }
    }

    private void cloudvideoEventDeal(CameraNotifyModel eventModel) {
        if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
            if (isFont) {
                mHandler.sendMessage(MessageUtil.getMessage(2080, 1, eventModel.getObj()));
            }
        }
    }

    private void sleepEventDeal(CameraNotifyModel eventModel) {
        // Status 1 reports the current sleep state read back from the SDK, not a value from the
        // event. Status 2 reports the event's error, and any other status is ignored.
        switch (eventModel.getStatus()) {
            case 1:
                resultSuccess(2082, mSyteNoCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, eventModel.getErrorCode(), eventModel.getErrorMsg());
                break;
        }
    }

    private void parseWirelessAwake(CameraNotifyModel eventModel) {
        // Only SET_STATUS is handled. Success uses code 2050 while errors use 2051, and statuses
        // other than 1 and 2 are ignored.
        if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (eventModel.getStatus()) {
                case 1:
                    resultSuccess(2050, mSyteNoCamera.isWirelessAwakeValue());
                    break;
                case 2:
                    resultError(2051, eventModel.getErrorCode(), eventModel.getErrorMsg());
                    break;
            }
        }
    }

    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                // Example: an event object of 72 is sent as "72%". Errors use code 1999.
                resultSuccess(2000, cameraNotifyModel.getObj() + "%");
                break;
            case 2:
                resultError(1999, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel eventModel) {
        // Statuses are handled two ways here: status and format results treat anything other than
        // 1 as failure, while format progress ignores statuses other than 1 and 2.
        switch (eventModel.getSubAction()) {
            case SDCARD_STATUS:
                //----It is will be use for check sdcard is or no exist
                if (eventModel.getStatus() == 1) {
                    //--Exist, send {sdcard status}
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, eventModel.getObj()));
                } else {
                    //--No Exist, send {sdcard status}
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 1, eventModel.getObj()));
                }
                break;
            case FORMAT:
                //----It is will be use for format sdcard
                if (eventModel.getStatus() == 1) {
                    //----Formate is ok, send MSG to Panel
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    //----An error occur, send MSG to Panel
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, eventModel.getErrorMsg()));
                }
                break;
            case PROGRESS:
                //----It is will be use for percent of request sdcard formate
                switch (eventModel.getStatus()) {
                    case 1:
                        //----If is ok, send percent to Panel
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0,
                                eventModel.getObj()));
                        break;
                    case 2:
                        //----An error occur, send MSG to Panel
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, eventModel.getErrorMsg()));
                        break;
                }
                break;
        }
    }


    private void talkEventDeal(CameraNotifyModel eventModel) {
        switch (eventModel.getSubAction()) {
            // isTalking follows the SDK result: it is set only after a successful start, and any
            // stop result clears it.
            case START:
                switch (eventModel.getStatus()) {
                    case 1:
                        isTalking = true;
                        //----Talk has success opened, send MSG to Panel
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        isTalking = false;
                        //----An error occur, send MSG to Panel
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                // Both stop outcomes post 2023, so the panel cannot tell a failed stop from a
                // successful one.
                switch (eventModel.getStatus()) {
                    case 1:
                        isTalking = false;
                        //----Talk has success stopped, send MSG to Panel
                        mHandler.sendEmptyMessage(2023);
                        break;
                    case 2:
                        isTalking = false;
                        //----An error occur, send MSG to Panel
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
        }
    }

    private void snapShootEventDeal(CameraNotifyModel eventModel) {
        if (eventModel.getStatus() == 1) {
            //----if is ok, send path to panel
            mHandler.sendMessage(MessageUtil.getMessage(2017, 0, eventModel.getObj()));
        } else {
            //----An error occur, send MSG to Panel
            mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
        }
    }

    private void recordEventDeal(CameraNotifyModel eventModel) {
        // isRecording is set only on a successful start, and every stop result, success or
        // failure, clears it.
        switch (eventModel.getSubAction()) {
            case START:
                switch (eventModel.getStatus()) {
                    case 1:
                        isRecording = true;
                        //----Record has success started, send MSG to Panel
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        isRecording = false;
                        //----An error occur, send MSG to Panel
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (eventModel.getStatus()) {
                    case 1:
                        isRecording = false;
                        //----If is ok, send path to Panel
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, eventModel.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        //----An error occur, send MSG to Panel
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                        break;
                }
                break;
        }
    }

    private void claritySetEventDeal(CameraNotifyModel eventModel) {
        // In PLAYBACK mode clarity events are ignored completely, so mVideoClarity keeps its last
        // LIVE value.
        if (mMode == ICameraP2P.PLAYMODE.LIVE) {
            if (eventModel.getStatus() == 1) {
                //----If is ok, send clarity to Panel
                mVideoClarity = (int) eventModel.getObj();
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mVideoClarity));
            } else {
                //----An error occur, send MSG to Panel
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        }
    }

    private void muteSetEventDeal(CameraNotifyModel eventModel) {
        if (eventModel.getStatus() == 1) {
            // The cached value updated here is what the next setMuteValue call flips.
            muteValue = (int) eventModel.getObj();
            //----If is ok, send mute value to Panel
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
        } else {
            //----An error occur, send MSG to Panel
            mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
        }
    }

    private void connectEventDeal(CameraNotifyModel eventModel) {
        // Statuses other than 1 and 2 are ignored, so no message is posted for them.
        switch (eventModel.getStatus()) {
            case 1:
                //----If is ok, send MSG to Panel
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                //----An error occur, send MSG to Panel
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, eventModel.getErrorMsg()));
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel eventModel) {
        // A successful preview start sets isPlaying and then asks the SDK to connect playback. A
        // successful stop clears isPlaying, and a failed stop leaves the flag as it was.
        if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (eventModel.getStatus()) {
                case 1:
                    isPlaying = true;
                    //----If is ok, send MSG to Panel
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    mSyteNoCamera.connectPlayback();
                    break;
                case 2:
                    //----An error occur, send MSG to Panel
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
            }
        } else if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            switch (eventModel.getStatus()) {
                case 1:
                    isPlaying = false;
                    break;
            }
        } else if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY) {
            // Posts 2056 before switching to PLAYBACK mode and stopping the preview. Talk is
            // stopped only if isTalking is set, which depends on an earlier successful TALK start
            // event.
            mHandler.sendEmptyMessage(2056);
            mMode = ICameraP2P.PLAYMODE.PLAYBACK;
            PlayModeUtils.insertValue(mMode, 0);
            stopPlay();
            if (isTalking()) {
                stopTalk();
            }
        } else if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY) {
            // Switches back to LIVE mode before posting 2055 and restarting the preview, so the
            // panel sees the new mode when the message is handled.
            mMode = ICameraP2P.PLAYMODE.LIVE;
            PlayModeUtils.insertValue(mMode, 0);
            mHandler.sendEmptyMessage(2055);
            startPlay();
        }
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }

    @Override
    public void getCloudServiced() {
        // Passes this object as the callback, so results come back through
        // getCloudServiced(String), onSuccess, onError and the other callbacks below.
        mCacheManager.initCameraCloud(mDeviceBean, this);
    }

    @Override
    public void requestSDFormatPercent() {
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mDay;
    }

    @Override
    public void startTalk() {
        mSyteNoCamera.startAudioTalk();
    }

    @Override
    public void stopTalk() {
        mSyteNoCamera.stopAudioTalk();
    }

    @Override
    public boolean isSupportPTZ() {
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public void snapShot(String path) {
        // Uses the current mMode, so the same call captures either the live or the playback
        // picture depending on the mode.
        mSyteNoCamera.snapshot(path, mContext, mMode);
    }

    //截图
    @Override
    public void snapshot(String fileName, String fileFolder) {
        // This overload passes only a file name and folder to the SDK, without the context or the
        // play mode.
        mSyteNoCamera.snapshot(fileName, fileFolder);
    }

    //录制
    @Override
    public void startVideoRecord(String fileName, String fileFolder) {
        mSyteNoCamera.startRecordLocalMp4(fileName, fileFolder, mContext);
    }

    //获取设备是否开启睡眠
    @Override
    public boolean isDeviceSleep() {
        return mSyteNoCamera.isSleepOpen();
    }

    //设置设备开启睡眠
    @Override
    public void enableDeviceSleep(boolean isDevicveSleep) {
        mSyteNoCamera.enableSleep(isDevicveSleep);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void getCloudSecret(String serviestr) {

    }

    @Override
    public void getCloudStorageUrl() {
        // Creates a new HybridBusiness on each call; this local shadows the CameraBusiness field
        // of the same name.
        HybridBusiness mCameraBusiness = new HybridBusiness();
        mCameraBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse,
                                  ArrayList<CloudUrlBean> cloudUrl, String errorMsg) {
                L.d(TAG, "Url 获取失败");
                ToastUtil.showToast(mContext, "网络连接失败");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse,
                                  ArrayList<CloudUrlBean> cloudUrlBeans1, String errorMsg) {
                ArrayList<CloudUrlBean> cloudUrlBeans = cloudUrlBeans1;
                // A null list is handled like a network failure: it shows the same toast and posts
                // no message.
                if (cloudUrlBeans == null) {
                    ToastUtil.showToast(mContext, "网络连接失败");
                    L.d(TAG, "jsonObject 获取失败");
                } else {
                    for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                        // Every entry whose key is "ipc" posts its own 2092 message, so several
                        // matches produce several messages and no match produces none.
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            // Builds the URL by putting the https scheme in front of the entry's
                            // app domain.
                            String cloudUrl = "https://" + cloudUrlBean.getAppDomain();
                            L.e(TAG, "url = " + cloudUrl);
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, cloudUrl));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getAuthorityGet(String secret) {

    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    //设置播放模式
    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE playMode) {
        // Records the new mode with PlayModeUtils in the same way the preview control events do.
        this.mMode = playMode;
        PlayModeUtils.insertValue(mMode, 0);
    }

    //获取有云存储数据的日期
    @Override
    public void getCloudDayList(List<CloudDayBean> list) {
        // The list argument is ignored; only an empty 2086 is posted, while onSuccess posts the
        // same code with a count.
        mHandler.sendEmptyMessage(2086);
    }

    @Override
    public void getCloudServiced(String key) {
        L.d(TAG, "getCloudServiced" + key);
        // The key must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException for anything else.
        mHandler.sendMessage(MessageUtil.getMessage(2071, 0, Integer.valueOf(key)));
    }

    @Override
    public void onSuccess(int didCount) {
        mHandler.sendMessage(MessageUtil.getMessage(2086, 0, Integer.valueOf(didCount)));
    }

    @Override
    public void onError(int errorCode) {
        // Errors are posted with the same 2071 code and argument 0 that getCloudServiced uses,
        // with the error code as the object.
        mHandler.sendMessage(MessageUtil.getMessage(2071, 0, errorCode));
    }

    //查询云存储有数据的视频点位图
    protected List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<>();

    @Override
    public void getTimeRange(List<TimeRangeBean> timeArray) {
        // Replaces the list contents rather than the list itself, so any reference to
        // mCameraTimeRangeList sees the new ranges. A null timeArray makes addAll throw.
        mCameraTimeRangeList.clear();
        mCameraTimeRangeList.addAll(timeArray);
        mHandler.sendEmptyMessage(2087);
    }

    @Override
    public void onDestroy() {
        // Clears the connection fields first so that a createDevice task still waiting in the pool
        // skips creation. It then releases the business object, the factory's camera, the cache
        // manager and the shared static, and calls the base class last.
        mP2pId = null;
        mInitString = null;
        if (mCameraBusiness != null) {
            mCameraBusiness.onDestroy();
        }
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
        if (mCacheManager != null) {
            mCacheManager.onDestroy();
        }
        mCurrentTimePieceBean = null;
        super.onDestroy();
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public void publishMemory(String pointName) {
        mSyteNoCamera.publishMemoryPoint(pointName);
    }

    @Override
    public void deleteMemoryPoint(String id) {
        mSyteNoCamera.deleteMemoryPoint(id);
    }

    @Override
    public void requestCruiseStatus() {
        mSyteNoCamera.requestCruiseStatus();
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        mSyteNoCamera.startPtz(ptzDirection);
    }

    @Override
    public void stopPtz() {
        mSyteNoCamera.stopPtz();
    }

    @Override
    public boolean isPtz() {
        // Returns the same value as isSupportPTZ.
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public boolean isShowCollection() {
        return mSyteNoCamera.isShowCollection();
    }

    @Override
    public boolean isCruiseSet() {
        return mSyteNoCamera.isShowCruiseSet();
    }

    @Override
    public boolean isSupportSleep() {
        return mSyteNoCamera.isSupportSleep();
    }
}
