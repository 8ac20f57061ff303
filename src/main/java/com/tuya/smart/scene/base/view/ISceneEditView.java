/*
 * View contract for the scene editing screen: the presenter pushes condition and task lists, the
 * name, the cover and the joining type into it, and reads back the name, the cover URL and the top
 * switch state. It also shows Zigbee validation views and hides them with a map argument.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ISceneEditView extends IView {

    /**
     * 隐藏网络请求的dialog
     */
    void hideLoadingDialog();

    /**
     * 刷新条件列表
     */
    void updateConditionList(List<SceneCondition> conditionList);

    /**
     * 刷新执行列表
     */
    void updateTaskList(List<SceneTask> taskList);

    void showSceneName(String sceneName);

    void showDeviceTips();

    void updateCover(String coverUrl);

    /**
     * 获取封面路径
     */
    String getBgUrl();

    String getSceneName();

    void showEditNameDialog(boolean isFirst);

    boolean getSwitchTop();

    /**
     * 更新智能场景的拼接方式
     */
    void updateConditionType(int conditionType);

    void needShowUpdateTips(boolean isConditionTop);


    void showZigbeeValidateView();

    void showDeleteZigbeeValidateView();

    void hideZigbeeView(Map<String, ?> map);

    void hideZigbeeViewDelete(Map<String, ?> map);

    void updateEffectivePeriod();

    void isTop(boolean isTop);

    void displaySceneImage(String imagePath);


}
