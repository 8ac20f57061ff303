/*
 * Contract for the home scene strip. getView builds the strip's view for a container, getSceneList
 * loads scenes for an activity, and onDestroy takes that same activity. Three hooks refresh scenes
 * after family, group or device changes.
 */
package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页场景条服务
 */
public abstract class SceneService {
    public abstract View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public abstract void getSceneList(Activity activity);

    public abstract void onDestroy(Activity activity);

    /** 切换家庭后刷新场景 */
    public abstract void shiftFamilyRefreshScene();

    /** 群组解散后刷新场景 */
    public abstract void groupDismissRefreshScene();

    /** 设备移除后刷新场景 */
    public abstract void removeDeviceRefreshScene();
}
