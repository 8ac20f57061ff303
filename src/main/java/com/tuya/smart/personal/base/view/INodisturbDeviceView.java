/*
 * Receives the selectable devices as an ArrayList without element type.
 */
package com.tuya.smart.personal.base.view;

import java.util.ArrayList;

/**
 * 免打扰设备选择页
 */
public interface INodisturbDeviceView {
    void refreshDeviceList(ArrayList devices);
}
