/*
 * Loads choosable scene actions, either for one device id or for one device type.
 */
package com.tuya.smart.scene.house.model;

public interface IActionChooseModel {
    void loadActionsById(String deviceId);

    void loadActionsByType(int deviceType);
}
