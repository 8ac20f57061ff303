/*
 * Scene action presenter for one device or a device group: it loads that target's actions and, on
 * submit, builds a data point task from the chosen values, adds it to the current scene and closes
 * the page.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;

public class DpTaskPresenter extends ActionListPresenter {

    public DpTaskPresenter(Activity activity, IFuncListView iFuncListView) {
        super(activity, iFuncListView);
    }

    @Override
    public void loadActions() {
        // The model is loaded with the group id as a string for groups and with the device id
        // otherwise.
        if (isGroup) {
            ((ActionListModel) model).load(String.valueOf(groupId));
        } else {
            ((ActionListModel) model).load(devId);
        }
    }

    @Override
    public void submitTask() {
        TaskParams taskParams = buildTaskData();
        L.d("onTaskClick", String.valueOf(taskParams));
        // With no chosen values the page stays open and nothing is added.
        if (taskParams == null) {
            return;
        }
        // The cast holds because buildTaskData always fills this field with a HashMap.
        SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(
                devId, (HashMap<String, Object>) taskParams.getDpValues());
        if (taskParams.getExtraProperties() != null && !taskParams.getExtraProperties().isEmpty()) {
            sceneTask.setExtraProperty(taskParams.getExtraProperties());
        }

        sceneTask.setActionDisplayNew(taskParams.getDisplayValues());
        // For groups the task is retargeted to the group id, given its name and icon when known,
        // and marked for group execution.
        if (isGroup) {
            sceneTask.setEntityId(String.valueOf(groupId));
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (!TextUtils.isEmpty(groupName)) {
                sceneTask.setEntityName(groupName);
            }
            if (groupBean != null && !TextUtils.isEmpty(groupBean.getIconUrl())) {
                sceneTask.setDevIcon(groupBean.getIconUrl());
            }
            sceneTask.setActionExecutor("deviceGroupDpIssue");
        }
        SceneDataModelManager.getInstance().addTask(sceneId, sceneTask);

        // Other pages are told the scene changed before this page is closed.
        ConditionUpdateHelper.notifyUpdate(-1);
        finishPage();
    }
}
