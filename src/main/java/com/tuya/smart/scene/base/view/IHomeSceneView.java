/*
 * Empty interface with no methods for the home scene view.
 */
package com.tuya.smart.scene.base.view;

public interface IHomeSceneView {
}
