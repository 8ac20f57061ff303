/*
 * Builds the button lists for a camera's live-preview and playback panels and turns camera
 * notifications into handler messages. The constructor looks up the device bean, creates the
 * camera through the factory, fills both IPanelFunc lists and registers on the event bus, so
 * onDestroy must be called to unregister. Each list is mapped to ControlFuncBean objects whose
 * status depends on isRecording, camera connection, SD-card state and isPlaybacking, and
 * onEventMainThread updates the two flags. onFuncClick routes a clicked operate string to the func
 * whose ID it ends with, and that func posts to mHandler.
 */
package com.tuya.smart.camera.typlayer.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.func.panel.CloudStorageFunc;
import com.tuya.smart.camera.typlayer.func.panel.BlubFunc;
import com.tuya.smart.camera.typlayer.func.panel.CutFunc;
import com.tuya.smart.camera.typlayer.func.panel.IPanelFunc;
import com.tuya.smart.camera.typlayer.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.typlayer.func.panel.PlaybackDateFunc;
import com.tuya.smart.camera.typlayer.func.panel.PtzFunc;
import com.tuya.smart.camera.typlayer.func.panel.RecordFunc;
import com.tuya.smart.camera.typlayer.func.panel.TalkFunc;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class TYControlBoardModel extends BaseModel implements CameraNotifyEvent ,ITYControlBoardModel{
    /**
     * What codes that panel funcs post to mHandler; RecordFunc, for example, sends
     * MSG_RECORD_CLICK with its save directory as obj.
     */
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_GOTO_CLOUD = 91292;
    public static final int MSG_TALK_BACK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_BLUB_CLICK = 91298;
    /**
     * Rebuilt on every getPreviewFuncList call; the playback list is filled once in the
     * constructor and its funcs keep their state.
     */
    private List<IPanelFunc> mPreviewFuncList;
    private List<IPanelFunc> mPlaybackFuncList;

    private DeviceBean mDeviceBean;

    private ITuyaSmartCamera mSyteNoCamera;
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;

    /**
     * Changed only by recordEventDeal from RECORD events, not by startVideoRecord or
     * stopVideoRecord directly.
     */
    private boolean isRecording = false;

    /**
     * Starts false and becomes true only when a playback START or RESUME event reports status 1.
     */
    private boolean isPlaybacking;
    private CameraSdkProvider sdkProvider;

    public TYControlBoardModel(Context ctx, SafeHandler mHandler, String devId) {
        super(ctx, mHandler);
        mDeviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraSdkProvider.TUYA;
        // Must come before the list setup, because the funcs are built around this camera and its
        // support checks.
        mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);

        initPreviewList();
        initPlaybackList();
        TuyaSdk.getEventBus().register(this);

    }

    /**
     * Clears before refilling so repeated calls do not duplicate buttons; the order of add calls
     * is the order of the buttons.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null)
            mPreviewFuncList = new ArrayList<>();
        else
            mPreviewFuncList.clear();
        if (mSyteNoCamera.isSupportMotionMonitor()) mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        SharedPreferencesUtil spu = new SharedPreferencesUtil(mContext,getDevId());
        // Talk button rule: a count of 2 adds it; a count of 1 adds it only if the stored
        // capability is 2; a missing key reads -1, so no talk button.
        int hardwareCapabilityCount = spu.getIntValue("hardwareCapability_count", -1);
        if (hardwareCapabilityCount == 2) {
            mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        } else if (hardwareCapabilityCount == 1) {
            int hardwareCapability = spu.getIntValue("hardwareCapability", -1);// 2：对讲
            if (hardwareCapability == 2)
                mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        }

        if (mSyteNoCamera.isSupportPTZ()) {
            mPreviewFuncList.add(new PtzFunc(mSyteNoCamera, MSG_PTZ_CLICK));
        }
        // Record and Cut are added whatever the camera supports; the motion, talk, PTZ and bulb
        // buttons depend on support checks or stored values.
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));

        if (mSyteNoCamera.isSupportBulb())
            mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
    }

    /**
     * The playback panel always holds the same three funcs, in this order.
     */
    private void initPlaybackList() {
        if (mPlaybackFuncList == null)
            mPlaybackFuncList = new ArrayList<>();
        else
            mPlaybackFuncList.clear();

        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));
    }

    /**
     * Sets each func's status, then collects its bean. In preview mode: recording disables all but
     * RecordFunc, not connecting disables all, otherwise all are UN_SELECT. In playback mode
     * recording is checked first, then SD state 5, then isPlaybacking. Because statuses are stored
     * in the funcs, a RecordFunc may still report SELECT from the camera's own recording state.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> list,
                                                          boolean isPreviewModel) {
        List<ControlFuncBean> controlFuncBeanList = new ArrayList<ControlFuncBean>();
        if (isPreviewModel){
            // While recording, RecordFunc is skipped so it keeps whatever status it already had; a
            // playback RecordFunc disabled earlier therefore stays disabled.
            if(isRecording()){
                for (IPanelFunc ipf : list) {
                    if (!(ipf instanceof RecordFunc)) {
                        ipf.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    controlFuncBeanList.add(ipf.getControlBean());
                }
            } else if (!mSyteNoCamera.isConnecting()) {
                for (IPanelFunc ipf : list) {
                    ipf.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    controlFuncBeanList.add(ipf.getControlBean());
                }
            }else{
                for (IPanelFunc ipf : list) {
                    ipf.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    controlFuncBeanList.add(ipf.getControlBean());
                }
            }

        }else{
            if(isRecording()){
                for (IPanelFunc ipf : list) {
                    if (!(ipf instanceof RecordFunc)) {
                        ipf.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    controlFuncBeanList.add(ipf.getControlBean());
                }
            }else{
                // stateSDCard gives 5 also when SD status is unsupported or not an Integer, so in
                // those cases every playback button is disabled too.
                if(5==stateSDCard()){
                    for (IPanelFunc ipf : list) {
                        ipf.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        controlFuncBeanList.add(ipf.getControlBean());
                    }
                    return controlFuncBeanList;
                } else if(!isPlaybacking){

                    for (IPanelFunc ipf : list) {
                        if(!(ipf instanceof CloudStorageFunc)&&!(ipf instanceof PlaybackDateFunc)){
                            ipf.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        } else {
                            ipf.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                        controlFuncBeanList.add(ipf.getControlBean());
                    }
                }else{
                    // Playback running and not recording: every button is reset to UN_SELECT.
                    for (IPanelFunc ipf : list) {
                        ipf.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        controlFuncBeanList.add(ipf.getControlBean());
                    }
                }
            }
        }
        return controlFuncBeanList;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Rebuilding here resets statuses left from the last call and picks up changed stored
        // capability values.
        initPreviewList();
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        // Unlike the preview path, the same func objects are reused, so statuses from earlier
        // calls carry over where a branch skips a func.
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    @Override
    public int callMode() {
        // Read per device id from stored preferences; -1 when no "callmode" value is stored.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext,mDeviceBean.getDevId());
        return sp.getIntValue("callmode", -1);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Searches preview funcs first, then playback funcs, and stops at the first whose ID is a
     * suffix of operate. Both lists hold a RecordFunc with the same icon-based ID, so the preview
     * one always handles record clicks; the message it posts is the same either way.
     */
    @Override
    public void onFuncClick(String operate) {
        List<IPanelFunc> list = new ArrayList<>();
        list.addAll(mPreviewFuncList);
        list.addAll(mPlaybackFuncList);
        for (IPanelFunc ipf : list) {
            if (operate.endsWith(ipf.getID())) {
                ipf.onOperate(operate, mHandler);
                break;
            }
        }
    }

    @Override
    public void setUnMute(ICameraP2P.PLAYMODE mODE) {
        mSyteNoCamera.setUnMute(mODE);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }



    @Override
    public void startTalkBack() {
        mSyteNoCamera.startAudioTalk();
    }

    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopAudioTalk();
    }
    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalking();
    }


    @Override
    public  void stopVideoRecord() {
        mSyteNoCamera.stopRecordLocalMp4();
    }


    @Override
    public void snapShoot(String fileName) {
        // Uses the mode set through setmMode, which stays LIVE until changed.
        mSyteNoCamera.snapshot(fileName,mContext, mMode);
    }


    @Override
    public void startVideoRecord(String path, String videoName) {
        mSyteNoCamera.startRecordLocalMp4(path, videoName,mContext);
    }

    @Override
    public void setmMode(ICameraP2P.PLAYMODE mMode) {
        this.mMode = mMode;
    }


    @Override
    public ICameraP2P.PLAYMODE getPlaymode(){
        return mMode;
    }

    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }


    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    /**
     * Returns the camera's SD status when it is supported and an Integer. Every other case returns
     * 5, which generateControlBeanList treats as "disable all playback buttons".
     */
    @Override
    public int stateSDCard(){
        if (mSyteNoCamera.isSupportSDcardStatus()) {
            Object value = mSyteNoCamera.getSDCardStatusValue();
            if(value!=null&&value instanceof Integer){
                return (int) value ;
            }else{
                return 5;
            }
        } else {
            return 5;
        }
    }
    /**
     * Dispatches each CameraNotifyModel by action; actions with no case are ignored. MUTE_SET
     * sends empty message 2024 without reading the event's status.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        switch (event.getAction()) {
            case BULB:
                parseBulbSignal(event);
                break;
            case PREVIEW:
                //收到预览信号后，可以开始播放
                previewEventDeal(event);
                break;
            case CONNECT:
                connectEventDeal(event);
                break;
            case PLAYBACK_DATA:
                // 数据
                playbackEventDeal(event);
                break;
            case TALK:
                // 对讲
                talkEventDeal(event);
                break;
            case MUTE_SET:
                // 静音消息
                mHandler.sendEmptyMessage(2024);
                break;
            case RECORD:
                // 录像
                recordEventDeal(event);
                break;
        }
    }

    /**
     * Status 1 sends 2033 with 0 and status 2 sends 2033 with 1; any other status sends nothing.
     */
    private void connectEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033,0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033,1));
                break;
        }
    }

    /**
     * Only the START sub-action is handled; status 1 maps to 2041 with 0 and status 2 to 2041 with
     * 1.
     */
    private void previewEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START){
            switch (event.getStatus()){
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(2041,0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041,1));
                    break;
            }
        }

    }

    /**
     * Sends results per sub-action, and START, RESUME, PAUSE and STOP also update isPlaybacking,
     * which gates the playback buttons on the next getPlaybackFuncList call.
     */
    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case REQUEST_DAY_DATE: {
                // 日期
                switch (event.getStatus()) {
                    case 1:
                        // Status 1 passes the event's obj through resultSuccess; status 2 passes
                        // the event's own error code and message.
                        resultSuccess(2045, event.getObj());
                        break;
                    case 2:
                        resultError(2046, event.getErrorCode(), event.getErrorMsg());
                        break;
                }
                break;
            }
            case START: {
                // 回看播放
                switch (event.getStatus()) {
                    case 1:
                        isPlaybacking = true;
                        resultSuccess(2025, event.getObj());
                        break;
                    case 2:
                        isPlaybacking = false;
                        // This failure sends a fixed empty code and "play error" instead of the
                        // event's error details.
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            }
            case RESUME: {
                switch (event.getStatus()) {
                    case 1:
                        isPlaybacking = true;
                        // RESUME success and PAUSE success both send empty message 2025; only
                        // isPlaybacking tells them apart.
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2:
                        isPlaybacking = false;
                        break;
                }
                break;
            }
            case PAUSE: {
                switch (event.getStatus()) {
                    case 1:
                        // A PAUSE with status other than 1 leaves isPlaybacking unchanged and
                        // sends nothing.
                        isPlaybacking = false;
                        mHandler.sendEmptyMessage(2025);
                        break;
                }
                break;
            }
            case STOP: {
                switch (event.getStatus()) {
                    case 1:
                        isPlaybacking = false;
                        // STOP success clears the flag and sends 2040; a failed STOP leaves the
                        // flag as it was.
                        mHandler.sendEmptyMessage(2040);
                        break;
                }
                break;
            }
        }
    }

    /**
     * 处理录像对接逻辑
     *
     * @param eventBus
     */
    private void recordEventDeal(CameraNotifyModel eventBus) {

        // START status 1 sets isRecording and sends 2019, status 2 clears it and sends 2018,
        // status 0 clears it silently. STOP with status 1 or 2 clears it and sends 2020 with the
        // event's obj either way.
        switch (eventBus.getSubAction()) {
            case START: // 开始录像
                switch (eventBus.getStatus()) {
                    case 1:
                        //开始录像
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        //开启失败
                        isRecording = false;

                        mHandler.sendEmptyMessage(2018);
                        break;
                    case 0:
                        isRecording = false;
                        break;
                }
                break;
            case STOP:  // 录像结束
                switch (eventBus.getStatus()) {
                    case 1: {
                        //录像成功
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, eventBus.getObj()));
                        break;
                    }
                    case 2: {
                        //录像操作失败
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, eventBus.getObj()));
                        break;
                    }
                }
                break;
        }

    }

    private void talkEventDeal(CameraNotifyModel eventBus) {
        // Switches on the sub-action's ordinal, so the cases depend on the declaration order of
        // SUB_ACTION. Ordinal 0 sends 2022 for status 1 and 2021 for status 2; ordinal 1 sends
        // 2023 for status 1.
        switch (eventBus.getSubAction().ordinal()) {
            case 0: {
                // 对讲
                switch (eventBus.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            }
            case 1: {
                // 对讲
                switch (eventBus.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
            }
        }
    }

    private void parseBulbSignal(CameraNotifyModel eventBus) {
    }
    @Override
    public void playMonitor(SurfaceView mSurfaceView) {

    }

    @Override
    public void addRecordTimeCount() {

    }

    @Override
    public void backDataInquiryByDay(String year) {

    }

    @Override
    public String getCurrentRecordTime() {
        // Always returns null, so callers must handle a missing record time.
        return null;
    }

    @Override
    public boolean isMuting() {
        // Always reports not muted, whatever the camera state.
        return false;
    }

    @Override
    public int getWidth() {
        // Width and height are both reported as 0.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void play(SurfaceView mSurfaceView, String playType) {

    }

    @Override
    public void stopPlayMonitor() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void requestWifiSignal() {

    }
}
