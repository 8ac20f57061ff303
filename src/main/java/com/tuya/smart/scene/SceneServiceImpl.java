/*
 * Implements the scene service by delegating to shared helpers. View creation, list refresh and
 * teardown all go through the object returned by HomeSceneListView.getInstance(activity). The
 * family-switch, group-dismiss and device-removal hooks each trigger the same
 * ConditionUpdateHelper.refreshSceneList call.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.api.SceneService;

import unnamed.ConditionUpdateHelper;
import unnamed.HomeSceneListView;

public class SceneServiceImpl extends SceneService {

    @Override
    public View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean editable) {
        return HomeSceneListView.getInstance(activity).createView(inflater, container, editable);
    }

    @Override
    public void getSceneList(Activity activity) {
        HomeSceneListView.getInstance(activity).refresh();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Teardown counterpart of getView; it releases whatever createView built for the same
        // activity.
        HomeSceneListView.getInstance(activity).release();
    }

    @Override
    public void shiftFamilyRefreshScene() {
        ConditionUpdateHelper.refreshSceneList();
    }

    @Override
    public void groupDismissRefreshScene() {
        ConditionUpdateHelper.refreshSceneList();
    }

    @Override
    public void removeDeviceRefreshScene() {
        ConditionUpdateHelper.refreshSceneList();
    }

}
