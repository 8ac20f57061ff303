/*
 * Stand-in for the camera SDK's camera (Tuya P2P and TUTK): the P2P link to a camera of the cloud
 * stand-in. Each call changes and reads that camera's state (CameraCloud.Camera) or its data points
 * (TuyaCloud), and answers with a CameraNotifyModel on the SDK's event bus, on the main looper.
 * Snapshots and clips are real files holding a blank frame.
 */
package com.tuya.smart.camera.camerasdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.cloud.CameraCloud;
import com.tuya.smart.cloud.CameraRecordings;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TuyaSmartCamera implements ITuyaSmartCamera {
    final CameraSdkProvider provider;
    final String devId;
    private String createdId;
    private String createdKey;
    private Object view;
    private String recordPath;
    private String recordName;
    private String cloudTags;

    TuyaSmartCamera(CameraSdkProvider provider, String devId) {
        this.provider = provider;
        this.devId = devId;
    }

    private CameraCloud.Camera camera() {
        return TuyaCloud.getInstance().camera().getCamera(devId);
    }

    private DeviceBean device() {
        return TuyaCloud.getInstance().getDevice(devId);
    }

    private void post(ACTION action, SUB_ACTION sub, boolean ok, Object obj, String errorMsg) {
        final CameraNotifyModel model = new CameraNotifyModel(action, sub, ok ? 1 : 2, obj, ok ? null : "-1", errorMsg);
        TuyaCloud.getInstance().deliver(() -> TuyaSmartSdk.getEventBus().post(model));
    }

    // ---- data points, found by their code ----

    private String dpId(String code) {
        DeviceBean device = device();
        if (device != null) {
            for (Map.Entry<String, SchemaBean> entry : device.getSchemaMap().entrySet()) {
                if (code.equals(entry.getValue().getCode())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    private boolean hasDp(String code) {
        return dpId(code) != null;
    }

    private Object dp(String code) {
        String id = dpId(code);
        return id == null ? null : device().getDps().get(id);
    }

    private boolean dpTrue(String code) {
        return Boolean.TRUE.equals(dp(code));
    }

    /** publishes the value and answers with the event (if any): ok with the value, or the cloud's error */
    private boolean publish(String code, Object value, ACTION action, SUB_ACTION sub) {
        String id = dpId(code);
        if (id == null) {
            if (action != null) {
                post(action, sub, false, null, "not supported");
            }
            return false;
        }
        Map<String, Object> dps = new HashMap<>();
        dps.put(id, value);
        try {
            TuyaCloud.getInstance().publishDps(devId, JSON.toJSONString(dps));
            if (action != null) {
                post(action, sub, true, value, null);
            }
            return true;
        } catch (TuyaCloud.CloudException e) {
            if (action != null) {
                post(action, sub, false, null, e.getMessage());
            }
            return false;
        }
    }

    // ---- the P2P link ----

    @Override
    public void init(String devId) {
    }

    @Override
    public void init(Object view) {
        this.view = view;
    }

    @Override
    public synchronized void createDevice(String deviceId, String key) {
        if ("tuya_cloud".equals(deviceId)) {
            return;
        }
        createdId = deviceId;
        createdKey = key;
    }

    @Override
    public void connect(final String... args) {
        UPThreadPoolManager.getInstance().execute(() -> {
            synchronized (TuyaSmartCamera.this) {
                CameraCloud.Camera camera = camera();
                DeviceBean device = device();
                String key = provider == CameraSdkProvider.TUYA ? camera.initStr + ":" + camera.p2pKey
                        : device.getLocalKey();
                String error = null;
                if (createdId == null || !createdId.equals(camera.p2pId) || !key.equals(createdKey)) {
                    error = "device not created";
                } else if (!args[0].equals(camera.p2pId) || !args[1].equals(camera.password)) {
                    error = "wrong password";
                } else if (!device.getIsOnline() || dpTrue("basic_private")) {
                    error = "no answer from the camera";
                }
                camera.connected = error == null;
                post(ACTION.CONNECT, SUB_ACTION.NONE, error == null, null, error);
            }
        });
    }

    @Override
    public boolean isConnecting() {
        return camera().connected;
    }

    @Override
    public void disconnect() {
        CameraCloud.Camera camera = camera();
        if (camera != null) {
            camera.connected = false;
            camera.previewing = false;
            camera.talking = false;
            camera.recording = false;
        }
    }

    @Override
    public void setOnDelegateCameraListener(OnDelegateCameraListener onDelegateCameraListener) {
    }

    @Override
    public void generateCameraView(Object videoView) {
        view = videoView;
    }

    @Override
    public void generateCloudCameraView(Object viewID) {
        view = viewID;
    }

    @Override
    public void destroyCamera() {
        disconnect();
    }

    @Override
    public void destoryCloud() {
    }

    @Override
    public void destroyCameraView() {
        view = null;
    }

    @Override
    public void startPreview() {
        CameraCloud.Camera camera = camera();
        camera.previewing = camera.connected && view != null;
        post(ACTION.PREVIEW, SUB_ACTION.START, camera.previewing, null, camera.previewing ? null : "not connected");
    }

    @Override
    public int stopPreview() {
        camera().previewing = false;
        post(ACTION.PREVIEW, SUB_ACTION.STOP, true, null, null);
        return 0;
    }

    @Override
    public void connectPlayback() {
    }

    @Override
    public int checkDeviceOnline(String localKey) {
        return device() != null && device().getIsOnline() ? 1 : 0;
    }

    @Override
    public int getMute(PLAYMODE mode) {
        return camera().getMute(mode.getValue());
    }

    @Override
    public void setMute(PLAYMODE mode, int state) {
        CameraCloud.Camera camera = camera();
        if (camera.connected) {
            camera.mute.put(mode.getValue(), state);
        }
        post(ACTION.MUTE_SET, SUB_ACTION.NONE, camera.connected, state, camera.connected ? null : "not connected");
    }

    @Override
    public void setUnMute(PLAYMODE mode) {
        setMute(mode, UNMUTE);
    }

    @Override
    public void getVideoClarity() {
        CameraCloud.Camera camera = camera();
        post(ACTION.HD_STATUS, SUB_ACTION.NONE, camera.connected, camera.clarity, null);
    }

    @Override
    public void setVideoClarity(int definition) {
        CameraCloud.Camera camera = camera();
        if (camera.previewing) {
            camera.clarity = definition;
        }
        post(ACTION.HD_STATUS, SUB_ACTION.NONE, camera.previewing, camera.clarity, null);
    }

    @Override
    public void startAudioTalk() {
        CameraCloud.Camera camera = camera();
        camera.talking = camera.previewing;
        post(ACTION.TALK, SUB_ACTION.START, camera.talking, null, camera.talking ? null : "not playing");
    }

    @Override
    public int stopAudioTalk() {
        camera().talking = false;
        post(ACTION.TALK, SUB_ACTION.STOP, true, null, null);
        return 0;
    }

    @Override
    public boolean isTalking() {
        return camera().talking;
    }

    // ---- pictures and clips: real files with a blank frame ----

    private static boolean writeFrame(File file, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** a picture is shown: live, or a recording played back */
    private static boolean showing(CameraCloud.Camera camera) {
        return camera.previewing || camera.recordings.playbackState == 1 || camera.recordings.cloudState == 1;
    }

    @Override
    public int snapshot(String fileName, Context context, PLAYMODE mode) {
        return snapshot(fileName, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public int snapshot(String path, String fileName) {
        File file = new File(path, fileName + ".png");
        boolean ok = showing(camera()) && writeFrame(file, Bitmap.CompressFormat.PNG);
        post(ACTION.SNAP, SUB_ACTION.NONE, ok, ok ? file.getPath() : null, ok ? null : "no picture");
        return ok ? 0 : -1;
    }

    @Override
    public int startRecordLocalMp4(String path, String fileName, Context context) {
        CameraCloud.Camera camera = camera();
        camera.recording = showing(camera);
        recordPath = path;
        recordName = fileName;
        post(ACTION.RECORD, SUB_ACTION.START, camera.recording, null, camera.recording ? null : "not playing");
        return camera.recording ? 0 : -1;
    }

    @Override
    public int startRecordLocalMp4WithoutAudio(String path, String fileName, Context context) {
        return startRecordLocalMp4(path, fileName, context);
    }

    @Override
    public int stopRecordLocalMp4() {
        CameraCloud.Camera camera = camera();
        boolean ok = camera.recording;
        camera.recording = false;
        File clip = new File(recordPath, recordName + ".mp4");
        ok = ok && writeFrame(clip, Bitmap.CompressFormat.JPEG)
                && writeFrame(new File(recordPath, recordName + ".jpg"), Bitmap.CompressFormat.JPEG);
        post(ACTION.RECORD, SUB_ACTION.STOP, ok, ok ? clip.getPath() : null, ok ? null : "no clip");
        return ok ? 0 : -1;
    }

    @Override
    public boolean isRecording() {
        return camera().recording;
    }

    @Override
    public int startCloudRecordLocalMP4(String path, String fileName, Context context) {
        return startRecordLocalMp4(path, fileName, context);
    }

    @Override
    public int stopCloudRecordLocalMP4() {
        return stopRecordLocalMp4();
    }

    // ---- SD card and cloud playback: the pieces the camera's recordings hold ----

    private boolean sdReady() {
        CameraCloud.Camera camera = camera();
        return camera.connected && Integer.valueOf(1).equals(dp("sd_status"));
    }

    private void frame(int time) {
        TuyaVideoFrameInfo info = new TuyaVideoFrameInfo();
        info.nTimeStamp = time;
        post(ACTION.CLOUD_VIDEO, SUB_ACTION.VIDEO_INFO, true, info, null);
    }

    /** the three numbers are the piece's start, end and the time to play from (seconds), as the playback model hands them */
    @Override
    public void startPlayBack(int startTime, int endTime, int playTime) {
        CameraRecordings recordings = camera().recordings;
        boolean ok = false;
        if (sdReady()) {
            for (int[] piece : recordings.sdPieces) {
                ok |= piece[0] == startTime && piece[1] == endTime && playTime >= startTime && playTime <= endTime;
            }
        }
        recordings.playbackState = ok ? 1 : 0;
        recordings.playTime = ok ? playTime : 0;
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.START, ok, null, ok ? null : "no recording there");
        if (ok) {
            frame(playTime);
        }
    }

    @Override
    public void pausePlayBack() {
        CameraRecordings recordings = camera().recordings;
        boolean ok = recordings.playbackState == 1;
        recordings.playbackState = ok ? 2 : recordings.playbackState;
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE, ok, null, ok ? null : "not playing");
    }

    @Override
    public void resumePlayBack() {
        CameraRecordings recordings = camera().recordings;
        boolean ok = recordings.playbackState == 2;
        recordings.playbackState = ok ? 1 : recordings.playbackState;
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, ok, null, ok ? null : "not paused");
    }

    @Override
    public void stopPlayBack() {
        camera().recordings.playbackState = 3;
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.STOP, true, null, null);
    }

    /** answers with the recorded days of the month under getMonthKey() */
    @Override
    public void queryRecordDaysByMonth(int year, int month) {
        String key = String.format(java.util.Locale.US, "%04d%02d", year, month);
        boolean ok = sdReady();
        JSONObject answer = new JSONObject();
        answer.put("month", key);
        answer.put(getMonthKey(), ok ? camera().recordings.sdDays(key) : null);
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, ok, answer, ok ? null : "no SD card");
    }

    /** answers with the day's pieces ({startTime, endTime}) under getDayKey(); fails for a day without any */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day) {
        String key = String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        if (sdReady()) {
            for (int[] piece : camera().recordings.sdPiecesOf(key)) {
                JSONObject item = new JSONObject();
                item.put("startTime", piece[0]);
                item.put("endTime", piece[1]);
                items.add(item);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("day", key);
        answer.put(getDayKey(), items);
        post(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, !items.isEmpty(), answer, items.isEmpty() ? "no recordings" : null);
    }

    @Override
    public String getMonthKey() {
        return "DataDays";
    }

    @Override
    public String getDayKey() {
        return "items";
    }

    /** the cloud pieces' prefixes the cloud handed to the app */
    @Override
    public int configCloudDataTags(String tags) {
        cloudTags = tags;
        boolean ok = tags != null && !tags.isEmpty();
        post(ACTION.CLOUD_VIDEO, SUB_ACTION.CLOUD_CONFIG_DATA, ok, null, ok ? null : "no tags");
        return ok ? 0 : -1;
    }

    /** plays the cloud recording at startTime with the key the cloud gave for this camera */
    @Override
    public void playCloudDataWithStartTime(long startTime, long stopTime, boolean remoteDefaultBuf, String snapPicPath,
                                           String strDate, OperationCallBack successCalBack, OperationCallBack failCalBack) {
        CameraRecordings recordings = camera().recordings;
        boolean ok = false;
        if (cloudTags != null && recordings.encryptKey.equals(strDate) && "running".equals(recordings.cloudService)) {
            for (int[] piece : recordings.cloudPieces) {
                ok |= startTime >= piece[0] && startTime <= piece[1];
            }
        }
        recordings.cloudState = ok ? 1 : 0;
        if (ok) {
            successCalBack.onSuccess(0, 0, null, null);
            frame((int) startTime);
        } else {
            successCalBack.onFailure(0, 0, -1, null);
        }
    }

    @Override
    public int pausePlayCloudVideo() {
        CameraRecordings recordings = camera().recordings;
        boolean ok = recordings.cloudState == 1;
        recordings.cloudState = ok ? 2 : recordings.cloudState;
        post(ACTION.CLOUD_VIDEO, SUB_ACTION.PAUSE, ok, null, ok ? null : "not playing");
        return ok ? 0 : -1;
    }

    @Override
    public int resumePlayCloudVideo() {
        CameraRecordings recordings = camera().recordings;
        boolean ok = recordings.cloudState == 2;
        recordings.cloudState = ok ? 1 : recordings.cloudState;
        post(ACTION.CLOUD_VIDEO, SUB_ACTION.RESUME, ok, null, ok ? null : "not paused");
        return ok ? 0 : -1;
    }

    @Override
    public int stopPlayCloudVideo() {
        camera().recordings.cloudState = 0;
        return 0;
    }

    // ---- the camera's data points ----

    @Override
    public boolean isSupportWirelessAwake() {
        return hasDp("wireless_awake");
    }

    @Override
    public Object isWirelessAwakeValue() {
        return dpTrue("wireless_awake");
    }

    @Override
    public void enableWirelessWake() {
        if (camera().answersWake) {
            publish("wireless_awake", true, ACTION.WIRELESS_AWAKE, SUB_ACTION.SET_STATUS);
        }
    }

    @Override
    public boolean isSupportTemperature() {
        return hasDp("sensor_temperature");
    }

    @Override
    public Object getTemperatureSignalValue() {
        return dp("sensor_temperature");
    }

    @Override
    public boolean isSupportHumidity() {
        return hasDp("sensor_humidity");
    }

    @Override
    public Object getHumiditySignalValue() {
        return dp("sensor_humidity");
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return hasDp("sd_status");
    }

    @Override
    public Object getSDCardStatusValue() {
        return dp("sd_status");
    }

    @Override
    public void requestWifiSignal() {
        Object signal = dp("wifi_signal");
        boolean ok = camera().connected && signal != null;
        post(ACTION.WIFI_SIGNAL, SUB_ACTION.NONE, ok, signal, ok ? null : "no signal");
    }

    @Override
    public void formatSdcard() {
        if (publish("sd_format", true, ACTION.SDCARD, SUB_ACTION.FORMAT)) {
            device().getDps().put(dpId("sd_status"), 4);
            camera().recordings.sdPieces.clear();
        }
    }

    @Override
    public void requestFormatStatus() {
        boolean ok = hasDp("sd_status");
        if (ok) {
            device().getDps().put(dpId("sd_status"), 1);
        }
        post(ACTION.SDCARD, SUB_ACTION.PROGRESS, ok, 100, ok ? null : "no SD card");
    }

    @Override
    public boolean isSupportSleep() {
        return hasDp("basic_private");
    }

    @Override
    public boolean isSleepOpen() {
        return dpTrue("basic_private");
    }

    @Override
    public void enableSleep(boolean enable) {
        if (publish("basic_private", enable, ACTION.SLEEP, SUB_ACTION.NONE) && enable) {
            disconnect();
        }
    }

    @Override
    public boolean isSupportPTZ() {
        return hasDp("ptz_control");
    }

    @Override
    public void startPtz(PTZDirection direction) {
        publish("ptz_control", direction.getDpValue(), null, null);
    }

    @Override
    public void stopPtz() {
        publish("ptz_stop", true, null, null);
    }

    @Override
    public boolean isShowCollection() {
        return hasDp("memory_point_set");
    }

    @Override
    public boolean isShowCruiseSet() {
        return hasDp("cruise_switch");
    }

    /** type 1 adds a preset where the camera looks now, type 3 turns the camera to one */
    @Override
    public void publishMemoryPoint(String json) {
        JSONObject request = JSON.parseObject(json);
        CameraCloud.Camera camera = camera();
        int type = request.getIntValue("type");
        int error = 0;
        if (type == 1 && camera.memoryPoints.size() >= camera.maxMemoryPoints) {
            error = 10001;
        } else if (type == 1 && isCameraCruiseOpen()) {
            error = 10002;
        } else if (type == 1) {
            Map<String, Object> point = new HashMap<>();
            String id = String.valueOf(System.nanoTime());
            point.put("id", id);
            point.put("mpId", id);
            point.put("name", request.getJSONObject("data").getString("name"));
            camera.memoryPoints.add(point);
        } else {
            error = 1;
            for (Map<String, Object> point : camera.memoryPoints) {
                if (point.get("mpId").equals(request.getJSONObject("data").getString("mpId"))) {
                    publish("ptz_memory_point", point.get("mpId"), null, null);
                    error = 0;
                }
            }
        }
        memoryResult(type, error);
    }

    /** type 2 removes the presets named in data.sets */
    @Override
    public void deleteMemoryPoint(String json) {
        JSONObject request = JSON.parseObject(json);
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Object set : request.getJSONObject("data").getJSONArray("sets")) {
            ids.add(((JSONObject) set).getString("mpId"));
        }
        for (Iterator<Map<String, Object>> it = camera().memoryPoints.iterator(); it.hasNext(); ) {
            if (ids.contains(String.valueOf(it.next().get("mpId")))) {
                it.remove();
            }
        }
        memoryResult(request.getIntValue("type"), 0);
    }

    private void memoryResult(int type, int error) {
        JSONObject result = new JSONObject();
        result.put("type", type);
        JSONObject data = new JSONObject();
        data.put("error", error);
        result.put("data", data);
        post(ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_OPERATE, true, result.toJSONString(), null);
    }

    @Override
    public void requestCruiseStatus() {
        Object status = dp("cruise_status");
        post(ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_CRUISE_STATUS, status != null,
                status == null ? null : String.valueOf(status), null);
    }

    @Override
    public void enableHumanFilterSwitch(boolean enable) {
        publish("humanoid_filter", enable, ACTION.HUNAN_FILTER, SUB_ACTION.NONE);
    }

    @Override
    public boolean isHumanFilterOpen() {
        return dpTrue("humanoid_filter");
    }

    @Override
    public void enableMotionTracking(boolean enable) {
        publish("motion_tracking", enable, ACTION.MOTION_TRACKING, SUB_ACTION.NONE);
    }

    @Override
    public boolean isMotionTracking() {
        return dpTrue("motion_tracking");
    }

    @Override
    public void enableCameraCruiseSwitch(boolean enable) {
        publish("cruise_switch", enable, ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_CRUISE_SETTING);
    }

    @Override
    public boolean isCameraCruiseOpen() {
        return dpTrue("cruise_switch");
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        publish("cruise_mode", mode.getDpValue(), ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_CRUISE_MODE);
    }

    @Override
    public Object getCruiseMode() {
        return dp("cruise_mode");
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode mode) {
        publish("cruise_time_mode", mode.getDpValue(), ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_TIME_CRUISE_MODE);
    }

    @Override
    public Object getCruiseTimeMode() {
        return dp("cruise_time_mode");
    }

    @Override
    public void setCruiseCustomTime(String time) {
        publish("cruise_time", time, ACTION.MEMORY_POINT, SUB_ACTION.MEMORY_POINT_TIME_SETTING);
    }

    @Override
    public String getCruiseCustomTime() {
        Object time = dp("cruise_time");
        return time == null ? null : String.valueOf(time);
    }
}
