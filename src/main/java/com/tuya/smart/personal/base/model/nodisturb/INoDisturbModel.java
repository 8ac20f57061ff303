package com.tuya.smart.personal.base.model.nodisturb;

/**
 * 告警免打扰：总开关、时段的增删改、可选设备
 */
public interface INoDisturbModel {
    /** 结果 101（开关状态） */
    void setNoDisturbEnabled(boolean enabled);

    /** 结果 401（时段列表） */
    void loadNoDisturbList();

    /** 结果 701（开关状态） */
    void loadNoDisturbStatus();

    /** 结果 501 */
    void deleteAlarm(long alarmId);

    /** 结果 201（设备列表） */
    void loadDeviceList();

    /** 结果 301 成功，302 失败 */
    void saveAlarm(String deviceId, String time, String repeatTimes, String devIds);

    /** 结果 601 成功，602 失败 */
    void updateAlarm(long alarmId, String deviceId, String time, String repeatTimes, String devIds);

    /**
     * Ends the model's work for the page; the numeric result codes above identify each request's
     * outcome.
     */
    void onDestroy();
}
