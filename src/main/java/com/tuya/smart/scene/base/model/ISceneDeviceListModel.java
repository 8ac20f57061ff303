/*
 * Empty marker interface for the scene device list model.
 */
package com.tuya.smart.scene.base.model;

public interface ISceneDeviceListModel {
}
