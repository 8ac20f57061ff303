/*
 * View contract for the scene list screen: it receives scenes grouped by string key, the removal
 * of one menu entry, load start and finish, failures with a code, a location and a message,
 * toasts, background URLs and the execute dialog.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ISceneListView {

    void updateSceneList(Map<String, List<SmartSceneBean>> sceneListMap);

    void removeScene(SceneMenuBean menuBean);

    void loadStart();

    void loadFinish();

    void updateFail(int errorCode, int location, String errorMessage);

    void showToast(String content);

    void showToast(int stringId);

    void showNoPermissionDialog();

    void setBgs(ArrayList<String> bgUrls);

    void showExecuteDialog(SmartSceneBean sceneBean);
}
