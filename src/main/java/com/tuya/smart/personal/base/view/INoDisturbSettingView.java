/*
 * Callbacks for the time-slot editor: save success, repeat days, chosen device ids, loading.
 */
package com.tuya.smart.personal.base.view;

import java.util.Set;

/**
 * 免打扰时段编辑页
 */
public interface INoDisturbSettingView {
    void saveAlarmSuccess();

    void setRepeateTime(String dayMode);

    void setSelectedDevice(Set<String> devIds);

    void showLoading(boolean show);
}
