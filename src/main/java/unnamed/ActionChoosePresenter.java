/*
 * Feeds the page where the user picks what to add to a scene: home devices and groups sorted under
 * room tabs, a manual scene to run, an automation to switch on or off, a message notice, or a
 * delay. The constructor reads the scene id from the intent and registers on the SDK event bus,
 * and onDestroy unregisters. loadData records the page type, and selectDevice later uses it to
 * pick the condition or action page. Each open method passes the scene id on to the next page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ActionCreateListActivity;
import com.tuya.smart.scene.base.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.house.activity.ChooseManualActivity;
import com.tuya.smart.scene.house.activity.ChooseSmartActivity;
import com.tuya.smart.scene.house.activity.DelayActivity;
import com.tuya.smart.scene.house.activity.PushOperatorActivity;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.scene.house.view.IActionChooseView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选动作（或条件）的种类：房间里的设备与群组、执行场景、启停自动化、消息通知、延时
 */
public class ActionChoosePresenter extends BasePresenter implements ScenePageCloseEvent {
    /**
     * The host page; it starts the follow-up pages and finishes itself on the close event.
     */
    private final Activity activity;
    private final IActionChooseView view;
    /**
     * Taken once from the launching intent's "extra_scene_id" and forwarded to every page opened
     * from here.
     */
    private final String sceneId;
    /**
     * Set by loadData only; it stays 0 until loadData runs, so selectDevice before then opens the
     * action page.
     */
    private int type;

    public ActionChoosePresenter(Activity activity, IActionChooseView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        // Registration here must be matched by the unregister in onDestroy, or the bus keeps this
        // presenter reachable.
        TuyaSdk.getEventBus().register(this);
    }

    /** 选择完成：本页随其他选择页关闭 */
    @Override
    public void onEvent(ConditionPageCloseEvent event) {
        // When another selection page signals that the flow is done, this page finishes too, so
        // the user returns past it.
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /** type 0 一键执行的动作，1 自动化的动作，2 条件（只有设备） */
    public void loadData(int type) {
        this.type = type;
        // Reads the cached data of the current home; a missing home ends in getDataFail and
        // nothing is shown.
        HomeBean home = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
        if (home == null) {
            view.getDataFail("no home");
            return;
        }
        List<RoomUIBean> rooms = rooms(home);
        List<SceneDeviceBean> devices = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            devices.add(deviceItem(home, device));
        }
        // Groups are listed only for the two action types; type 2 (conditions) shows plain devices
        // alone.
        if (type != 2) {
            for (GroupBean group : home.getGroupList()) {
                SceneDeviceBean item = new SceneDeviceBean();
                item.setGroup(true);
                item.setGroupId(group.getId());
                item.setGroupName(group.getName());
                // An empty group gets a null device id.
                item.setDevId(group.getDeviceBeans().isEmpty() ? null : group.getDeviceBeans().get(0).getDevId()); // 群组按其设备的功能
                devices.add(item);
            }
        }
        view.updateData(rooms, devices);
    }

    /** 页签：全部设备（-1，也含不在房间里的设备），再是各房间 */
    private List<RoomUIBean> rooms(HomeBean home) {
        List<RoomUIBean> rooms = new ArrayList<>();
        RoomUIBean all = new RoomUIBean();
        // The id -1 marks the All-devices tab, which sits first and lists every device, including
        // those in no room.
        all.setId(-1L);
        all.setName(activity.getString(R.string.ty_all_device));
        rooms.add(all);
        for (RoomBean room : home.getRooms()) {
            RoomUIBean uiBean = new RoomUIBean();
            uiBean.setId(room.getRoomId());
            uiBean.setName(room.getName());
            rooms.add(uiBean);
        }
        return rooms;
    }

    /**
     * Matches the device by id against every room's device list. A device found in several rooms
     * gets each room id added, and its room name ends up as the name of the last matching room. A
     * device in no room keeps an empty room list.
     */
    private static SceneDeviceBean deviceItem(HomeBean home, DeviceBean device) {
        SceneDeviceBean item = new SceneDeviceBean();
        item.setDevId(device.getDevId());
        for (RoomBean room : home.getRooms()) {
            for (DeviceBean inRoom : room.getDeviceList()) {
                if (inRoom.getDevId().equals(device.getDevId())) {
                    item.getRoomBelongList().add(room.getRoomId());
                    item.setRoomName(room.getName());
                }
            }
        }
        return item;
    }

    /** 网关下的子设备 */
    public void loadDataByGateway(String gatewayId) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
        if (home == null) {
            view.getDataFail("no home");
            return;
        }
        List<SceneDeviceBean> devices = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            // Keeps only ZigBee sub-devices whose mesh id equals the gateway id; a null gateway id
            // yields an empty list, though the room tabs are still sent. It does not change type.
            if (device.isZigBeeSubDev() && gatewayId != null && gatewayId.equals(device.getMeshId())) {
                devices.add(deviceItem(home, device));
            }
        }
        view.updateData(rooms(home), devices);
    }

    /** 设备：条件页或动作页 */
    public void selectDevice(String devId, String roomName) {
        // The same id goes out under both "devId" and "extra_dev_id".
        Intent intent = new Intent(activity, type == 2 ? DevConditionCreateListActivity.class : ActionCreateListActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("extra_dev_id", devId);
        intent.putExtra("extra_room_name", roomName);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void selectGroupDevice(String groupName, String devId, String roomName, boolean isGroup, long groupId) {
        // Groups always go to the action page, whatever type was loaded.
        Intent intent = new Intent(activity, ActionCreateListActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("extra_group_name", groupName);
        intent.putExtra("extra_is_group", isGroup);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_room_name", roomName);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    private Map<String, Object> chooseData(List<SceneTask> tasks) {
        Map<String, Object> data = new HashMap<>();
        data.put("extra_scene_id", sceneId);
        // Copies the tasks into a new list so the next page does not share the caller's list; null
        // becomes an empty list.
        data.put("scenes", tasks == null ? new ArrayList<SceneTask>() : new ArrayList<>(tasks));
        return data;
    }

    /** 执行一键执行场景 */
    public void executeManual(List<SceneTask> tasks) {
        // Runs the manual-scene chooser page from the "scene_choose_manual.mist" template with the
        // "family" style; executeSmart below differs only in page class and template.
        MistRouter.startMistPageWithStyle(ChooseManualActivity.class, activity, "scene_choose_manual.mist", chooseData(tasks), "family");
    }

    /** 启用、停用自动化 */
    public void executeSmart(List<SceneTask> tasks) {
        MistRouter.startMistPageWithStyle(ChooseSmartActivity.class, activity, "scene_choose_smart.mist", chooseData(tasks), "family");
    }

    public void openMessageNotice() {
        Intent intent = new Intent(activity, PushOperatorActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void openDelay() {
        Intent intent = new Intent(activity, DelayActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}
