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
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.cloud.CameraCloud;
import com.tuya.smart.cloud.CameraRecordings;
import com.tuya.smart.cloud.CameraSettingCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDevice;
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

    // ---- the settings pages: the device, its firmware and its setting data points ----

    private UpgradeInfoBean upgradeInfo;
    private int upgradePercent;

    private int intDp(String code, int fallback) {
        Object value = dp(code);
        return value == null ? fallback : Integer.parseInt(String.valueOf(value));
    }

    /** a bound of the value data point's range (its property's min / max) */
    private int range(String code, String bound) {
        String id = dpId(code);
        return id == null ? 0 : JSON.parseObject(device().getSchemaMap().get(id).getProperty()).getIntValue(bound);
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return new TuyaDevice(devId);
    }

    @Override
    public boolean isSupportRestartDevice() {
        return hasDp("device_restart");
    }

    @Override
    public void enableRestartDevice(boolean enable) {
        if (publish("device_restart", enable, null, null)) {
            disconnect();
        }
    }

    @Override
    public Object getWifiSignalValue() {
        return dp("wifi_signal");
    }

    private UpgradeInfoBean firmwareState(CameraSettingCloud.Firmware firmware) {
        UpgradeInfoBean info = new UpgradeInfoBean();
        info.setCurrentVersion(firmware.current);
        info.setVersion(firmware.latest);
        info.setDesc(firmware.desc);
        info.setUpgradeStatus(firmware.current.equals(firmware.latest) ? 0 : 1);
        return info;
    }

    @Override
    public void checkFirmwareVersionUpdate() {
        CameraSettingCloud.Firmware firmware = TuyaCloud.getInstance().cameraSettings.getFirmware(devId);
        if (firmware == null || (upgradeInfo != null && upgradeInfo.getUpgradeStatus() == 2)) {
            post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS, firmware != null, upgradeInfo, "no firmware");
            return;
        }
        upgradeInfo = firmwareState(firmware);
        post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS, true, upgradeInfo, null);
    }

    @Override
    public CameraUpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo == null ? null : new CameraUpgradeInfoBean(upgradeInfo);
    }

    /** installs the newest firmware: started, half way, done (the camera then runs it) */
    @Override
    public void requestFirmwareUpgrade() {
        CameraSettingCloud.Firmware firmware = TuyaCloud.getInstance().cameraSettings.getFirmware(devId);
        boolean ok = firmware != null && upgradeInfo != null && upgradeInfo.getUpgradeStatus() == 1 && device().getIsOnline();
        post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.START, ok, null, ok ? null : "nothing to upgrade");
        if (!ok) {
            return;
        }
        upgradeInfo.setUpgradeStatus(2);
        upgradePercent = 0;
        TuyaCloud.getInstance().deliver(() -> {
            upgradePercent = 50;
            post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.PROGRESS, true, 50, null);
        });
        TuyaCloud.getInstance().deliver(() -> {
            upgradePercent = 100;
            firmware.current = firmware.latest;
            upgradeInfo = firmwareState(firmware);
            post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.PROGRESS, true, 100, null);
            post(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.OVER, true, null, null);
        });
    }

    @Override
    public int getFirewareUpgradePercent() {
        return upgradePercent;
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return hasDp("basic_indicator");
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return dpTrue("basic_indicator");
    }

    @Override
    public void enableIndicatorLight(boolean enable) {
        publish("basic_indicator", enable, ACTION.INDICATOR_LIGHT, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportFlip() {
        return hasDp("basic_flip");
    }

    @Override
    public boolean isFlipOpen() {
        return dpTrue("basic_flip");
    }

    @Override
    public void enableFlip(boolean enable) {
        publish("basic_flip", enable, ACTION.FRAME_DIRECTION, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportWaterMark() {
        return hasDp("basic_osd");
    }

    @Override
    public boolean isWaterMarkOpen() {
        return dpTrue("basic_osd");
    }

    @Override
    public void enableWaterMark(boolean enable) {
        publish("basic_osd", enable, ACTION.WATERMARK, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportWDR() {
        return hasDp("basic_wdr");
    }

    @Override
    public boolean isWDROpen() {
        return dpTrue("basic_wdr");
    }

    @Override
    public void enableWDR(boolean enable) {
        publish("basic_wdr", enable, ACTION.WDR, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportElectricLock() {
        return hasDp("wireless_batterylock");
    }

    @Override
    public boolean isElectricLockOpen() {
        return dpTrue("wireless_batterylock");
    }

    @Override
    public void enableElectricLock(boolean enable) {
        publish("wireless_batterylock", enable, null, null);
    }

    @Override
    public boolean isSupportDeviceVolume() {
        return hasDp("basic_device_volume");
    }

    @Override
    public Object getDeviceVolume() {
        return dp("basic_device_volume");
    }

    @Override
    public boolean isSupportNightMode() {
        return hasDp("basic_nightvision");
    }

    @Override
    public Object getNightModeValue() {
        return dp("basic_nightvision");
    }

    @Override
    public void setIRNightMode(NightStatusMode mode) {
        publish("basic_nightvision", mode.getDpValue(), ACTION.IR_NIGHT_VISION_MODE, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportCalibrate() {
        return hasDp("ptz_calibration");
    }

    @Override
    public void startCalibrate() {
        publish("ptz_calibration", true, ACTION.CALIBRATION, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportFPSSet() {
        return hasDp("basic_fps");
    }

    @Override
    public Object getFPSValue() {
        return dp("basic_fps");
    }

    @Override
    public boolean isSupportPIR() {
        return hasDp("pir_switch");
    }

    @Override
    public Object getPIR() {
        return dp("pir_switch");
    }

    @Override
    public void setPIR(PIRMode mode) {
        publish("pir_switch", mode.getDpValue(), ACTION.PIR, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return hasDp("motion_switch");
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return dpTrue("motion_switch");
    }

    @Override
    public void enableMotionMonitor(boolean enable) {
        publish("motion_switch", enable, ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
    }

    @Override
    public Object getMotionSensitivity() {
        return dp("motion_sensitivity");
    }

    @Override
    public void setMotionSensitivity(String value) {
        publish("motion_sensitivity", value, ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
    }

    @Override
    public boolean isMotionMonitorAllTime() {
        return dpTrue("motion_timer_switch");
    }

    @Override
    public void setMotionMonitorAllTime(boolean enable) {
        publish("motion_timer_switch", enable, null, null);
    }

    @Override
    public String getMotionMonitorTimePiece() {
        Object value = dp("motion_timer_setting");
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void setMotionMonitorTimePiece(String timePiece) {
        publish("motion_timer_setting", timePiece, ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportMotionDesignateScreenSetting() {
        return hasDp("motion_area");
    }

    @Override
    public Object getMotionDesignateScreenSetting() {
        return dp("motion_area");
    }

    @Override
    public void requestMotionDesignatedScreenSetting(String json) {
        publish("motion_area", json, ACTION.MOTION_MONITOR, SUB_ACTION.MOTION_SCREEN_SETTING);
    }

    @Override
    public boolean isSupportSoundCheck() {
        return hasDp("decibel_switch");
    }

    @Override
    public boolean isSoundCheckOpen() {
        return dpTrue("decibel_switch");
    }

    @Override
    public void enableSoundCheck(boolean enable) {
        publish("decibel_switch", enable, ACTION.SOUND_SENSITIVITY, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return hasDp("decibel_sensitivity");
    }

    @Override
    public Object getSoundSensitivityValue() {
        return dp("decibel_sensitivity");
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode mode) {
        publish("decibel_sensitivity", mode.getDpValue(), ACTION.SOUND_SENSITIVITY, SUB_ACTION.NONE);
    }

    @Override
    public boolean isSupportElectric() {
        return hasDp("wireless_electricity");
    }

    @Override
    public Object getElectricValue() {
        return dp("wireless_electricity");
    }

    @Override
    public Object getElectricModeValue() {
        return dp("wireless_powermode");
    }

    @Override
    public int getMinElectricTip() {
        return range("wireless_lowpower", "min");
    }

    @Override
    public int getMaxElectricTip() {
        return range("wireless_lowpower", "max");
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return intDp("wireless_lowpower", 0);
    }

    @Override
    public void setElectricLowPowerTipValue(int value) {
        boolean inRange = value >= getMinElectricTip() && value <= getMaxElectricTip();
        if (inRange) {
            publish("wireless_lowpower", value, ACTION.ELECTRIC_LOW_POWER_TIP, SUB_ACTION.NONE);
        } else {
            post(ACTION.ELECTRIC_LOW_POWER_TIP, SUB_ACTION.NONE, false, null, "out of range");
        }
    }

    @Override
    public boolean isSupportCameraChime() {
        return hasDp("chime_type");
    }

    @Override
    public Object getCameraChime() {
        return dp("chime_type");
    }

    @Override
    public int setCameraChime(ChimeMode mode) {
        return publish("chime_type", mode.getDpValue(), null, null) ? 0 : -1;
    }

    @Override
    public boolean isSupportChimeRunTime() {
        return hasDp("chime_time");
    }

    @Override
    public int getChimeRunTime() {
        return intDp("chime_time", 0);
    }

    @Override
    public int getMinChimeRunTime() {
        return range("chime_time", "min");
    }

    @Override
    public int getMaxChimeRunTime() {
        return range("chime_time", "max");
    }

    @Override
    public int setChimeRunTime(int seconds) {
        boolean ok = seconds >= getMinChimeRunTime() && seconds <= getMaxChimeRunTime();
        return ok && publish("chime_time", seconds, null, null) ? 0 : -1;
    }

    @Override
    public boolean isSupportDoorBellRing() {
        return hasDp("doorbell_ring_exist");
    }

    @Override
    public boolean isSupportBulb() {
        return hasDp("floodlight_switch");
    }

    @Override
    public boolean isBulbOpen() {
        return dpTrue("floodlight_switch");
    }

    @Override
    public void enableBulb(boolean enable) {
        publish("floodlight_switch", enable, ACTION.BULB, SUB_ACTION.NONE);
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

    /**
     * The listener is dropped and never called back, unlike the SDK, which calls back the listener
     * it is given; results here arrive only as CameraNotifyModel events.
     */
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

    /** live sound comes over the P2P link; a playback's sound is the phone's own player's, so it needs no link */
    @Override
    public void setMute(PLAYMODE mode, int state) {
        CameraCloud.Camera camera = camera();
        boolean ok = camera.connected || mode != PLAYMODE.LIVE;
        if (ok) {
            camera.mute.put(mode.getValue(), state);
        }
        post(ACTION.MUTE_SET, SUB_ACTION.NONE, ok, state, ok ? null : "not connected");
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
        // A blank 16x9 bitmap is saved in place of a picture, so snapshots and clips here hold
        // nothing the camera saw, unlike the SDK, which saves the video frame it has decoded.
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
        // This records exactly as startRecordLocalMp4 does, whereas the SDK's variant leaves out
        // the sound track; here that makes no difference, because no clip carries sound.
        return startRecordLocalMp4(path, fileName, context);
    }

    @Override
    public int stopRecordLocalMp4() {
        CameraCloud.Camera camera = camera();
        boolean ok = camera.recording;
        camera.recording = false;
        File clip = new File(recordPath, recordName + ".mp4");
        // The .mp4 file gets JPEG bytes of the blank frame rather than a recorded video as the SDK
        // writes, and a .jpg of the same frame is saved beside it.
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
