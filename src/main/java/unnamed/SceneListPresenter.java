/*
 * Runs the scene list screen, executing scenes, opening editors and refreshing through the
 * listModel and listView inherited from SceneListBasePresenter. Scenes reload when the SDK reports
 * a smart update (registered only for HouseSceneFragment views), when a device is removed or a
 * group dissolved, and on UI event type 909. Running a manual scene strips push and voice actions,
 * publishes locally runnable Zigbee tasks separately, runs the rest and then restores the action
 * lists. onDestroy unregisters what the constructor registered.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.activity.ManualEditActivity;
import com.tuya.smart.scene.house.activity.SceneAddChooseActivity;
import com.tuya.smart.scene.house.activity.SmartEditActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.SceneDataEvent;
import com.tuya.smart.scene.house.event.SceneListUpdateEvent;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.R;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.MainSceneViewUpdateModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListPresenter extends SceneListBasePresenter implements SceneDataEvent, SceneListUpdateEvent, UIUpdateEvent {

    private final AbsDeviceService deviceService;
    /**
     * Set to null in onDestroy after unregistering, so the unregister happens only once.
     */
    private ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            reloadScenes();
        }
    };

    /**
     * Only device removal and group dissolution trigger a reload; the other callbacks are ignored.
     */
    private OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            reloadScenes();
        }

        @Override
        public void onGroupDissolved(long groupId) {
            //分组被解散，刷新
            reloadScenes();
        }

        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> devices) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groups) {
        }

        @Override
        public void onShareFamilyRemoved() {
        }

        @Override
        public void onGroupAdd(long groupId) {
        }

        @Override
        public void onGroupNameChanged(long groupId, String groupName) {

        }
    };
    private final Activity activity;

    public SceneListPresenter(Activity context, ISceneListView iSceneListView) {
        super(context, iSceneListView);
        this.activity = context;
        // Registration happens only for HouseSceneFragment views, but onDestroy unregisters the
        // listener in every case.
        if (iSceneListView instanceof HouseSceneFragment) {
            registerUpdateListener();
        }

        // The service lookup may return null; in that case no device events are received and none
        // are unregistered.
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.registerDeviceServiceListener(deviceServiceListener);
        }

    }


    private void registerUpdateListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener);
    }

    /**
     * A scene with a code but no id is never executed: if the model knows it, the manual editor
     * opens, or without edit rights a no-permission dialog appears. Otherwise the execute status
     * selects the action: 0 runs the scene, 1 and 3 show a toast, -1 and 2 open the editor, and
     * any other value does nothing. stringId -1 means no toast and 0 means run.
     */
    public void executeScene(SmartSceneBean smartSceneBean, boolean isEditAllowed) {
        int stringId = -1;
        if (TextUtils.isEmpty(smartSceneBean.getId()) && !TextUtils.isEmpty(smartSceneBean.getCode())) {
            SmartSceneBean currentScene = listModel.findScene(smartSceneBean);
            if (currentScene != null) {
                if (isEditAllowed) {
                    openManualEdit(smartSceneBean);
                } else {
                    listView.showNoPermissionDialog();
                }
            }
            return;
        }
        switch (listModel.getSceneExecuteStatus(smartSceneBean)) {
            case 0:
                stringId = 0;
                break;
            case 1:
                stringId = R.string.ty_smart_scene_all_device_offline;
                break;
            case -1:
            case 2:
                if (listModel.findScene(smartSceneBean) != null) {
                    if (isEditAllowed) {
                        openManualEdit(smartSceneBean);
                    } else {
                        listView.showNoPermissionDialog();
                    }
                }
                break;
            case 3:
                stringId = R.string.ty_smart_scene_all_device_abnor;
                break;
        }

        if (stringId == 0) {
            SmartSceneBean currentSceneBean = listModel.findScene(smartSceneBean);
            List<SceneTask> tasks = currentSceneBean.getActions();

            List<SceneTask> temp = new ArrayList<>();
            // Keeps a copy of the full action list so that it can be restored after actions are
            // removed for this run.
            temp.addAll(tasks);

            // app push and voice actions are left out of the execution
            List<SceneTask> shouldRemoved = new ArrayList<>();
            for (SceneTask task : tasks) {
                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")
                        || TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                    shouldRemoved.add(task);
                }

            }
            if (currentSceneBean.getActions() != null) {
                currentSceneBean.getActions().removeAll(shouldRemoved);
            }

            if (smartSceneBean.getActions() != null) {
                smartSceneBean.getActions().removeAll(shouldRemoved);
            }

            // The dialog receives the scene without its push and voice actions.
            listView.showExecuteDialog(currentSceneBean);

            // tasks of locally online Zigbee sub-devices are published separately
            List<SceneTask> shouldPublishTasks = new ArrayList<>();
            // Tasks whose device is a locally online Zigbee sub-device, and which support local
            // execution, are removed and published locally. runScene is called only if any actions
            // remain. For example, a scene with one push action and two such Zigbee tasks loses
            // the push action, publishes both tasks and skips runScene.
            for (SceneTask task : tasks) {
                String entityId = task.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
	            if (deviceBean != null && deviceBean.isZigBeeSubDev()
                        && deviceBean.getIsLocalOnline() && AppContextHolder.supportsLocalExecution(task)) {
                    shouldPublishTasks.add(task);
                }

            }

            if (smartSceneBean.getActions() != null) {
                smartSceneBean.getActions().removeAll(shouldPublishTasks);
            }

            listModel.publishLocalTasks(shouldPublishTasks);

            if (smartSceneBean.getActions() != null && !smartSceneBean.getActions().isEmpty()) {
                listModel.runScene(smartSceneBean);

            }
            // restore the full action list
            currentSceneBean.setActions(temp);
            smartSceneBean.setActions(temp);

        } else if (stringId != -1) {
            listView.showToast(stringId);
        }

    }


    public void refreshScenes() {
        listModel.requestSceneList();
    }

    public void openSceneAdd() {

        Intent intent = SceneAddChooseActivity.getStartSceneAddIntent(activity);
        intent.putExtra("defaultBg", listModel.getDefaultBackground());
        // The add screen is started with request code 3 and receives the model's default
        // background.
        ActivityUtils.startActivity(activity, intent, 3, false);

    }

    /**
     * Registers the manager's copy of the scene as the one being edited before the editor starts
     * with request code 909. A null scene, or one the manager does not know, skips the respective
     * step.
     */
    public void openManualEdit(SmartSceneBean smartSceneBean) {
        if (smartSceneBean == null) {
            return;
        }
        Intent intent = ManualEditActivity.getEditManualActivityIntent(activity, smartSceneBean, listModel.getSceneMap());

        SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSceneById(smartSceneBean.getId());
        if (sceneBean != null) {
            SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        }

        activity.startActivityForResult(intent, 909);
    }

    /**
     * Resolves the scene through the model first; an unknown scene opens nothing.
     */
    public void openSmartEdit(SmartSceneBean sceneMenuBean) {
        SmartSceneBean smartSceneBean = listModel.findScene(sceneMenuBean);
        if (smartSceneBean == null) {
            return;
        }

        Intent intent = SmartEditActivity.getEditSmartActivityIntent(activity, smartSceneBean, listModel.getSceneMap());
        SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSceneById(sceneMenuBean.getId());
        if (sceneBean != null) {
            SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        }

        activity.startActivityForResult(intent, 909);
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel uiEventModel) {
        switch (uiEventModel.getTpye()) {
            case 909:
                // After an edit, an empty list also posts MainSceneViewUpdateModel with code 1000
                // before the reload.
                if (!listModel.hasScenes()) {
                    TuyaSdk.getEventBus().post(new MainSceneViewUpdateModel(1000));
                }
                //编辑后刷新列表。
                reloadScenes();
                break;
            default:
                break;
        }

    }

    @Override
    public void onEvent(SceneTabChangeEvent sceneTabChangeEvent) {
        // Position 1 posts the smart scenes under "smart" with code 2003, and position 0 posts the
        // manual scenes under "manual" with code 2002. Both apply only when listModel is a
        // SceneListView; other positions are ignored.
        int scenePosition = sceneTabChangeEvent.getPosition();
        if (scenePosition == 1) {
            if (listModel instanceof SceneListView) {
                List<SmartSceneBean> smartSceneBeans = ((SceneListView) listModel).getSmartScenes();
                Map data = new HashMap<>();
                data.put("smart", smartSceneBeans);
                TuyaSdk.getEventBus().post(new CoverChangeEvent(2003, data));
            }
        } else if (scenePosition == 0) {
            if (listModel instanceof SceneListView) {
                List<SmartSceneBean> manaualBeans = ((SceneListView) listModel).getManualScenes();
                Map data = new HashMap<>();
                data.put("manual", manaualBeans);
                TuyaSdk.getEventBus().post(new CoverChangeEvent(2002, data));
            }
        }
    }

    public void updateSceneStatus(SmartSceneBean smartSceneBean, int resultCode, int position) {
        listModel.updateSceneStatus(smartSceneBean, resultCode, position);
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return listModel.getSceneMap();
    }

    @Override
    public void onEvent(SceneRuleEvent sceneRuleEvent) {
        listModel.updateSceneRule(sceneRuleEvent.getSceneId(), sceneRuleEvent.getRule());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listModel != null) {
            listModel.onDestroy();
        }

        if (smartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(smartUpdateListener);
            smartUpdateListener = null;
        }

        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(deviceServiceListener);
        }

        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
    }


}
