/*
 * Empty interface for the Zigbee scene model; it declares no methods.
 */
package com.tuya.smart.scene.house.model;

public interface ISceneZigbeeModel {
}
