/* Stand-in for the camera SDK's camera: the P2P link plus the camera's data points (sleep, PTZ, cruise...). */
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCamera extends ICameraP2P<Object> {
    void init(String devId);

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
