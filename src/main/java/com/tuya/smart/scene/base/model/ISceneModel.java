/*
 * Empty marker interface that places the scene model in the MVP IModel type.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface ISceneModel extends IModel {
}
