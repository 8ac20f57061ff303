/*
 * Model contract with a single call that loads the cover list.
 */
package com.tuya.smart.scene.house.model;

public interface ICoverSettingModel {
    void loadCoverList();
}
