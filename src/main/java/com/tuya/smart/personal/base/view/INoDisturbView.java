/*
 * Updates the do-not-disturb page: switch state, the slot list either with new data or as a plain
 * redraw, and list visibility.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

/**
 * 免打扰页：开关与时段列表
 */
public interface INoDisturbView {
    void changeNoDisturbStatus(boolean enabled);

    void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list);

    void refreshNoditurbList();

    void showNodisturbListView(boolean show);
}
