/* Stand-in for the camera SDK's camera: the P2P link plus the camera's data points (sleep, PTZ, cruise...). */
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.sdk.api.ITuyaDevice;

public interface ITuyaSmartCamera extends ICameraP2P<Object> {
    void init(String devId);

    // ---- the settings pages: the device itself, its firmware and its setting data points ----

    ITuyaDevice getTuyaDevice();

    boolean isSupportRestartDevice();

    void enableRestartDevice(boolean enable);

    Object getWifiSignalValue();

    /** asks the cloud for the firmware state; FIRMWARE_UPGRADE / REQUEST_STATUS answers */
    void checkFirmwareVersionUpdate();

    /** the firmware state as last checked, null before */
    CameraUpgradeInfoBean getUpgradeInfo();

    void requestFirmwareUpgrade();

    int getFirewareUpgradePercent();

    boolean isSupportIndicatorLight();

    boolean isIndicatorLightOpen();

    void enableIndicatorLight(boolean enable);

    boolean isSupportFlip();

    boolean isFlipOpen();

    void enableFlip(boolean enable);

    boolean isSupportWaterMark();

    boolean isWaterMarkOpen();

    void enableWaterMark(boolean enable);

    boolean isSupportWDR();

    boolean isWDROpen();

    void enableWDR(boolean enable);

    boolean isSupportElectricLock();

    boolean isElectricLockOpen();

    void enableElectricLock(boolean enable);

    boolean isSupportDeviceVolume();

    Object getDeviceVolume();

    boolean isSupportNightMode();

    Object getNightModeValue();

    void setIRNightMode(NightStatusMode mode);

    boolean isSupportCalibrate();

    void startCalibrate();

    boolean isSupportFPSSet();

    Object getFPSValue();

    boolean isSupportPIR();

    Object getPIR();

    void setPIR(PIRMode mode);

    boolean isSupportMotionMonitor();

    boolean isMotionMonitorOpen();

    void enableMotionMonitor(boolean enable);

    Object getMotionSensitivity();

    void setMotionSensitivity(String value);

    boolean isMotionMonitorAllTime();

    void setMotionMonitorAllTime(boolean enable);

    String getMotionMonitorTimePiece();

    void setMotionMonitorTimePiece(String timePiece);

    boolean isSupportMotionDesignateScreenSetting();

    Object getMotionDesignateScreenSetting();

    void requestMotionDesignatedScreenSetting(String json);

    boolean isSupportSoundCheck();

    boolean isSoundCheckOpen();

    void enableSoundCheck(boolean enable);

    boolean isSupportSoundSensitivity();

    Object getSoundSensitivityValue();

    void setSoundSensitivity(SoundSensitivityMode mode);

    boolean isSupportElectric();

    Object getElectricValue();

    Object getElectricModeValue();

    int getMinElectricTip();

    int getMaxElectricTip();

    Object getElectricLowPowerTipValue();

    void setElectricLowPowerTipValue(int value);

    boolean isSupportCameraChime();

    Object getCameraChime();

    /** 0 when the camera took it, -1 when not */
    int setCameraChime(ChimeMode mode);

    boolean isSupportChimeRunTime();

    int getChimeRunTime();

    int getMinChimeRunTime();

    int getMaxChimeRunTime();

    int setChimeRunTime(int seconds);

    boolean isSupportDoorBellRing();

    boolean isSupportBulb();

    boolean isBulbOpen();

    void enableBulb(boolean enable);

    boolean isSupportWirelessAwake();

    Object isWirelessAwakeValue();

    void enableWirelessWake();

    boolean isSupportTemperature();

    Object getTemperatureSignalValue();

    boolean isSupportHumidity();

    Object getHumiditySignalValue();

    boolean isSupportSDcardStatus();

    Object getSDCardStatusValue();

    void requestWifiSignal();

    void formatSdcard();

    void requestFormatStatus();

    boolean isSupportSleep();

    boolean isSleepOpen();

    void enableSleep(boolean enable);

    boolean isSupportPTZ();

    void startPtz(PTZDirection direction);

    void stopPtz();

    boolean isShowCollection();

    boolean isShowCruiseSet();

    void publishMemoryPoint(String json);

    void deleteMemoryPoint(String json);

    void requestCruiseStatus();

    void enableHumanFilterSwitch(boolean enable);

    boolean isHumanFilterOpen();

    void enableMotionTracking(boolean enable);

    boolean isMotionTracking();

    void enableCameraCruiseSwitch(boolean enable);

    boolean isCameraCruiseOpen();

    void setCruiseMode(MemoryCruiseMode mode);

    Object getCruiseMode();

    void setCruiseTimeMode(MemoryTimeCruiseMode mode);

    Object getCruiseTimeMode();

    void setCruiseCustomTime(String time);

    String getCruiseCustomTime();
}
