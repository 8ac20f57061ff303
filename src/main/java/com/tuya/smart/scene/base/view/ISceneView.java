/*
 * Empty marker interface that places the scene view in the MVP IView type.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;

public interface ISceneView extends IView {
}
