/*
 * Presenter for a camera's pan-tilt panel: it drives PTZ movement, memory points (add, delete, go
 * to, rename, list), the cruise and motion-tracking switches, and the cloud-storage area and its
 * web page. It owns three models, panel, cloud platform and cruise, each built with the shared
 * mHandler. Requests go out through those models, and results come back as message codes that
 * handleMessage sends to small helpers which update the view. The constructor order matters: the
 * panel and cloud models exist before getCloudServiced runs, and the cruise model exists before
 * initCruiseSwitch reads it. onDestroy releases all three models before the base class.
 */
package com.tuya.smart.camera.newui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.camerasdk.bean.DeleteMemoryPointBean;
import com.tuya.smart.camera.camerasdk.bean.MemoryPointAddRequest;
import com.tuya.smart.camera.camerasdk.bean.MemoryPointBean;
import com.tuya.smart.camera.camerasdk.bean.MemoryPointData;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.newui.model.CameraCruiseModel;
import com.tuya.smart.camera.newui.model.CloudPlatformModel;
import com.tuya.smart.camera.newui.model.ICameraCruiseModel;
import com.tuya.smart.camera.newui.model.ICloudPlatformModel;
import com.tuya.smart.camera.newui.model.ITYCameraPanelModel;
import com.tuya.smart.camera.newui.model.TYCameraPanelModel;
import com.tuya.smart.camera.newui.view.ICameraCloudPlatformView;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;
import java.util.Locale;

public class CameraCloudPlatformPresenter extends BasePresenter {
    private ICameraCloudPlatformView mView;
    private ITYCameraPanelModel mModel;
    private Context mContext;
    private ICloudPlatformModel cloudPlatformModel;

    private ICameraCruiseModel mCruiseModel;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView mView) {
        mContext = context;
        this.mView = mView;
        mModel = new TYCameraPanelModel(context, mHandler, devId);
        this.cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
        // Needs mModel, so it must stay after the panel model is created; the answer arrives later
        // through the handler.
        getCloudServiced();
        mCruiseModel = new CameraCruiseModel(context, devId, mHandler);
        // Must follow the cruise model's creation because it reads that model at once to seed the
        // view's switches, mode and schedule.
        initCruiseSwitch();
    }

    public boolean isDeviceShare() {
        return mModel.isShare();
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2033:
                handleConnect(msg);
                break;
            case 2071:
                handleCloudServiced(msg);
                break;
            case 2086:
                handleCloudDay(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2095:
                handleNetwork(msg);
                break;
            case 2097:
                handleDevice(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 2041:
                // arg1 of 0 makes the buttons clickable; any other value disables them.
                mView.btnClickable(msg.arg1 == 0);
                break;
            case 2087:
                handleTimeRange();
                break;
            case 7001:
                this.mView.notifyPointList(this.cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                this.mView.notifyPointList(this.cloudPlatformModel.getMemoryPointList());
                break;
            case 7003:
                // A null payload skips the toast instead of failing on toString.
                if (msg.obj == null)
                    break;
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                mView.showResultToast(error);
                break;
            case 7105:
                handleCloudPlatformTipDisMiss();
                break;
            case 7004:
                if (msg.obj == null) {
                    break;
                }
                // The payload must be a String here; the null case was already skipped.
                String state = (String) msg.obj;
                mView.updateCruiseState(state);
                break;
            case 7011:
                // For this code and 7101 to 7104, arg1 of 0 means success and refreshes the view
                // from the cruise model's cached values; anything else shows the failure state.
                if (msg.arg1 == 0) {
                    mView.setMovingTrack(mCruiseModel.isMotionTracking());
                } else {
                    mView.setFailed();
                }
                break;
            case 7101:
                if (msg.arg1 == 0) {
                    mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
                } else {
                    mView.setFailed();
                }
                break;
            case 7102:
                if (msg.arg1 == 0) {
                    updateCruiseMode();
                } else {
                    mView.setFailed();
                }
                break;
            case 7103:
                if (msg.arg1 == 0) {
                    updateCruiseTime();
                } else {
                    mView.setFailed();
                }
                break;
            case 7104:
                if (msg.arg1 == 0) {
                    // 7104 is handled exactly like 7103, both re-reading the schedule.
                    updateCruiseTime();
                } else {
                    mView.setFailed();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleCloudPlatformTipDisMiss() {
        this.mView.disMissCloudTip();
    }

    public void addPoint(String name) {
        // Builds a type 1 request that carries only the new point's name, serialised with fastjson
        // and published through the panel model.
        MemoryPointAddRequest memoryPointAddRequest = new MemoryPointAddRequest();
        memoryPointAddRequest.setType(1);
        MemoryPointAddRequest.MemoryPointAdd pointAdd = new MemoryPointAddRequest.MemoryPointAdd();
        pointAdd.setName(name);
        memoryPointAddRequest.setData(pointAdd);
        String params = JSON.toJSONString(memoryPointAddRequest);
        L.e("addPoint - params", params);
        mModel.publishMemory(params);
    }

    public void deletePoints(List<MemoryPointData> pointData) {
        // A null or empty selection sends nothing; otherwise num is the selection size and sets
        // holds the same objects.
        if (pointData == null || pointData.size() == 0)
            return;
        DeleteMemoryPointBean deleteMemoryPointBean = new DeleteMemoryPointBean();
        deleteMemoryPointBean.setType(2);
        DeleteMemoryPointBean.DeletePointData data = new DeleteMemoryPointBean.DeletePointData();
        data.setNum(pointData.size());
        data.setSets(pointData);
        deleteMemoryPointBean.setData(data);
        String jsonParams = JSON.toJSONString(deleteMemoryPointBean);
        mModel.deleteMemoryPoint(jsonParams);
    }

    public void clickPoint(CloudPlatformPointsBean pointsBean) {
        // A null bean is ignored; only its mpId is copied into the type 3 request.
        if (pointsBean == null)
            return;
        MemoryPointBean memoryPointBean = new MemoryPointBean();
        memoryPointBean.setType(3);
        MemoryPointData data = new MemoryPointData();
        data.setMpId(pointsBean.getMpId());
        memoryPointBean.setData(data);
        String params = JSON.toJSONString(memoryPointBean);
        L.e("addPoint - params", params);
        mModel.publishMemory(params);
    }

    public void dismissDelayedExpiredCloudTip() {
        // Posts code 7105 after 6000 ms, which handleMessage turns into disMissCloudTip. Each call
        // queues another message, so two calls hide the tip twice.
        mHandler.sendEmptyMessageDelayed(7105, 6000);
    }

    public void modifyPoint(String mpId, String name, int position) {
        this.cloudPlatformModel.requestModifyPointName(mpId, name, position);
    }

    public boolean isPTZ() {
        return mModel.isPtz();
    }

    public boolean isShowCollection() {
        return mModel.isShowCollection();
    }

    public boolean isShowCruiseSet() {
        return mModel.isCruiseSet();
    }

    public void setPointDirection(PTZDirection pointDirection) {
        mModel.startPtz(pointDirection);
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    public void getPoints() {
        this.cloudPlatformModel.requestMemoryPointList(mModel.getDevId());
    }

    /**
     * 查询定巡航开关状态
     */
    public void getCruiseState() {
        mModel.requestCruiseStatus();
    }


    public void gotoHybridCloudActivity() {
        mModel.getCloudStorageUrl();
    }


    private void handleGotoHybrid(Message msg) {
        // Only a result of arg1 0 opens the browser; any other result is dropped without feedback.
        if (msg.arg1 == 0) {
            String hybridUrl = (String) msg.obj;
            // The query string is appended to the URL from msg.obj; the same UUID fills both
            // instanceId and deviceId, and lang is the default locale's language code, for example
            // "en".
            String params = "?" +
                    "instanceId=" + mModel.getUUID() +
                    "&deviceId=" + mModel.getUUID() +
                    "&lang=" + Locale.getDefault().getLanguage() +
                    "&serveType=" + "cloud_storage" +
                    "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
            mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(mContext, hybridUrl + params));
        }
    }

    /**
     * 是否有服务和云视频，来更新Panel上的布局
     */
    public void getCloudServiced() {
        mModel.getCloudServiced();
    }

    private void handleCloudServiced(Message msg) {
        // The payload is unboxed from an Integer and passed through as the layout mode.
        int mode = (int) msg.obj;
        mView.updateCloudMotionLayout(mode);
    }


    /**
     * 更新云存储布局并查询时间段
     */
    private void handleCloudDay(Message msg) {
        int mode = (int) msg.obj;
        mView.updateCloudMotionLayout(mode);
        // After the layout update, the panel model is asked for time ranges for this device with a
        // null first argument and the values 0 and 10.
        mModel.queryTimeRange(null, mModel.getDevId(), 0, 10);
    }

    /**
     * 获取回放拿到的时间
     */
    private void handleTimeRange() {
        // An empty list sets layout mode 0 and leaves the list view alone; a non-empty list sets
        // mode 1 and fills the list.
        if (mModel.getTimeRangeBeanList().size() == 0) {
            mView.updateCloudMotionLayout(0);
        } else {
            mView.updateCloudMotionLayout(1);
            mView.updateMotionRecycleView(mModel.getTimeRangeBeanList());
        }
    }

    public void onResume() {
        // On resume the view is refilled from the ranges the model already holds, and cruise state
        // is queried again so the switches catch up with the device.
        mView.updateMotionRecycleView(mModel.getTimeRangeBeanList());
        getCruiseState();
    }

    @Override
    public void onDestroy() {
        // All three models are released before the base class cleans up its own state.
        mModel.onDestroy();
        cloudPlatformModel.onDestroy();
        mCruiseModel.onDestroy();
        super.onDestroy();
    }

    // 加载自动跟踪信息
    private void initCruiseSwitch() {
        // 加载自动跟踪开关状态
        mView.setMovingTrack(mCruiseModel.isMotionTracking());
        // 加载摄像头巡航开关状态
        mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
        // 加载巡航模式
        updateCruiseMode();
        // 加载定时巡航定时状态
        updateCruiseTime();
    }

    // 加载巡航模式
    public void updateCruiseMode() {
        // A null mode leaves the view unchanged. Otherwise only a match with MEMORY_CURISE's dp
        // value selects it; every other value, including unknown ones, shows FULL_CURISE.
        if (mCruiseModel.getCruiseMode() == null) {
            return;
        }
        if (mCruiseModel.getCruiseMode().toString().equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
            mView.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
        } else {
            mView.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
        }
    }
    // 加载定时巡航定时状态
    public void updateCruiseTime() {
        // String.valueOf turns a null time mode into "null", which does not match, so the view
        // falls back to ALL_DAY with an empty time.
        if (String.valueOf(mCruiseModel.getCruiseTimeMode()).equals(MemoryTimeCruiseMode.SCHEDULE.getDpValue())) {
            String cruiseCustomTime = mCruiseModel.getCruiseCustomTime();
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.SCHEDULE, cruiseCustomTime);
        } else {
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.ALL_DAY, "");
        }
    }
    // =============开关操作===============

    // 摄像头动态自动跟踪开关
    public void switchMovingTrack(boolean state) {
        mCruiseModel.enableMotionTracking(state);
    }

    // 摄像头巡航开关
    public void switchCameraCruise(boolean state) {
        mCruiseModel.enableCameraCruiseSwitch(state);
    }

    // 设置巡航模式
    public void setCruiseMode(MemoryCruiseMode mode) {
        mCruiseModel.setCruiseMode(mode);
    }


    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        // A missing Result or missing value leaves the buttons as they are; a sleeping camera
        // (true) disables them.
        if (result != null && result.obj != null) {
            boolean sleep = (boolean) result.obj;
            mView.btnClickable(!sleep);
        }
    }

    private void handleConnect(Message msg) {
        // Connection changes only affect the buttons in LIVE mode; other play modes ignore them.
        if (mModel.mode() == ICameraP2P.PLAYMODE.LIVE) {
            mView.btnClickable(mModel.isConnect());
        }
    }

    private void handleNetwork(Message msg) {
        // The instanceof check skips null and non-Boolean payloads instead of failing on a cast.
        if (msg.obj instanceof Boolean) {
            boolean netWork = (boolean) msg.obj;
            mView.btnClickable(netWork);
        }
    }

    private void handleDevice(Message msg) {

        // Same guard as handleNetwork: only a Boolean payload changes whether the buttons can be
        // clicked.
        if (msg.obj instanceof Boolean) {
            boolean device = (boolean) msg.obj;
            mView.btnClickable(device);
        }

    }

}
