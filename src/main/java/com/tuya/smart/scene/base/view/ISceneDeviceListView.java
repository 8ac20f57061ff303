/*
 * Scene device list view that adds no methods to the list background view.
 */
package com.tuya.smart.scene.base.view;

import com.syteno.stencil.global.model.IListBackGroundView;

public interface ISceneDeviceListView extends IListBackGroundView
{
}
