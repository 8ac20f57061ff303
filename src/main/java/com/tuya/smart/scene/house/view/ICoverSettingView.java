/*
 * View contract that shows background strings or a loading error message.
 */
package com.tuya.smart.scene.house.view;

import java.util.List;

public interface ICoverSettingView {
    void updateData(List<String> bgList);

    void getBgFail(String errorMsg);
}
