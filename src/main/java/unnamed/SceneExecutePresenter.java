/*
 * Shows the progress of running a scene. executeScene turns its actions into display wrappers,
 * listens to each device targeted by a data-point task, and schedules the timers. Delay actions
 * are not listed; their seconds add up and push back both the wrappers that follow them and the
 * overall timeout. A device report containing every target value of a task marks it successful,
 * and when the timeout fires the unfinished tasks are marked as timed out. All wrapper state lives
 * in one shared list, and the view always receives a fresh copy of it.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.view.ISceneExecuteView;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景执行弹窗：逐个任务显示进度，设备上报了目标值即成功，超时未上报为无响应
 */
public class SceneExecutePresenter extends BasePresenter {
    private static final int WHAT_TIMEOUT = 1;
    private static final int WHAT_DELAY_FINISH = 2;
    /** 等待设备上报的时间 */
    public static final long EXECUTE_TIMEOUT = 10000;
    private static final int ITEM_HEIGHT_DP = 64;
    /**
     * At most this many rows count toward the list height.
     */
    private static final int MAX_ITEMS = 5;

    private final Activity activity;
    private final ISceneExecuteView view;
    private final SmartSceneBean sceneBean;
    private final List<SceneTaskWrapper> wrappers = new ArrayList<>();
    /**
     * Holds one device instance per device id, so a device used by several tasks is listened to
     * once; the instances are destroyed in onDestroy.
     */
    private final Map<String, ITuyaDevice> devices = new HashMap<>();

    public SceneExecutePresenter(Activity activity, ISceneExecuteView view, SmartSceneBean sceneBean) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.sceneBean = sceneBean;
    }

    public void executeScene() {
        view.updateSceneName(sceneBean.getName());
        long delaySeconds = 0;
        List<SceneTask> actions = sceneBean.getActions() == null ? new ArrayList<SceneTask>() : sceneBean.getActions();
        for (SceneTask task : actions) {
            if ("delay".equals(task.getActionExecutor())) {
                // Delays add up: a 1-minute delay followed by a 30-second delay puts every later
                // task 90 seconds back.
                delaySeconds += delayOf(task);
                continue;
            }
            SceneTaskWrapper wrapper = new SceneTaskWrapper(task);
            wrapper.setDevIconUrl(iconOf(task));
            if (delaySeconds > 0) {
                wrapper.setDelay(true);
                wrapper.setDeleyTime(String.valueOf(delaySeconds));
                // Marks this row's delay as finished once the accumulated delay has passed; for
                // example, 90 s becomes a 90000 ms message.
                mHandler.sendMessageDelayed(Message.obtain(mHandler, WHAT_DELAY_FINISH, wrapper), delaySeconds * 1000);
            }
            wrappers.add(wrapper);
            if ("dpIssue".equals(task.getActionExecutor())) {
                listen(task.getEntityId());
            }
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // The height counts at most five rows. Seven tasks at density 2 give 5 × 64 × 2 = 640 px
        // for the list and 640 + 240 = 880 px for the content.
        int listHeight = (int) (Math.min(wrappers.size(), MAX_ITEMS) * ITEM_HEIGHT_DP * density);
        view.resetContentLayoutHeight(listHeight + (int) (120 * density), listHeight);
        view.updateSceneTaskList(new ArrayList<>(wrappers));
        // The timeout also waits for the whole delay: with 90 s of delay it fires after 10000 +
        // 90000 = 100000 ms. Trailing delays with no task after them are included.
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, EXECUTE_TIMEOUT + delaySeconds * 1000);
    }

    private static long delayOf(SceneTask task) {
        Map<String, Object> property = task.getExecutorProperty();
        if (property == null) {
            return 0;
        }
        // Values are read through their string form, so numbers and numeric strings both work; a
        // non-numeric value makes parseLong throw.
        long minutes = property.get("minutes") == null ? 0 : Long.parseLong(String.valueOf(property.get("minutes")));
        long seconds = property.get("seconds") == null ? 0 : Long.parseLong(String.valueOf(property.get("seconds")));
        return minutes * 60 + seconds;
    }

    private static String iconOf(SceneTask task) {
        if ("dpIssue".equals(task.getActionExecutor())) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            // Prefers the cached device's current icon and falls back to the icon saved on the
            // task.
            return device != null ? device.getIconUrl() : task.getDevIcon();
        }
        if ("deviceGroupDpIssue".equals(task.getActionExecutor())) {
            // The entity id is parsed as the numeric group id.
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
            return group != null ? group.getIconUrl() : task.getDevIcon();
        }
        return task.getDevIcon();
    }

    /** 设备上报的数据点包含任务的目标值时，任务成功 */
    private void listen(final String devId) {
        if (devices.containsKey(devId)) {
            return;
        }
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                Map<String, Object> dps = JSON.parseObject(dpStr);
                boolean changed = false;
                for (SceneTaskWrapper wrapper : wrappers) {
                    // Only unfinished tasks of this device are checked. A report that arrives
                    // after the timeout still flips the row to success and clears its timeout
                    // mark.
                    if (devId.equals(wrapper.getEntityId()) && !wrapper.isExecuteSuccess() && reached(wrapper, dps)) {
                        wrapper.setExecuteSuccess(true);
                        wrapper.setTimeOut(false);
                        changed = true;
                    }
                }
                if (changed) {
                    view.updateSceneTaskList(new ArrayList<>(wrappers));
                }
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                // Online changes only repaint the list; they change no task state.
                view.updateSceneTaskList(new ArrayList<>(wrappers));
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
        devices.put(devId, device);
    }

    private static boolean reached(SceneTaskWrapper wrapper, Map<String, Object> dps) {
        Map<String, Object> target = wrapper.getExecutorProperty();
        // A task with no target values can never succeed by report and is left for the timeout to
        // mark.
        if (target == null || target.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, Object> entry : target.entrySet()) {
            // Values are compared by their string form, so a Boolean true matches the text "true",
            // and an Integer 30 matches a Long 30.
            if (!dps.containsKey(entry.getKey()) || !String.valueOf(dps.get(entry.getKey())).equals(String.valueOf(entry.getValue()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_TIMEOUT:
                for (SceneTaskWrapper wrapper : wrappers) {
                    if (!wrapper.isExecuteSuccess()) {
                        wrapper.setTimeOut(true);
                    }
                }
                view.updateSceneTaskList(new ArrayList<>(wrappers));
                break;
            case WHAT_DELAY_FINISH:
                ((SceneTaskWrapper) msg.obj).setDelayFinish(true);
                view.updateSceneTaskList(new ArrayList<>(wrappers));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each device's listener is removed and its instance destroyed, and then the map is
        // emptied.
        for (ITuyaDevice device : devices.values()) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
        devices.clear();
    }
}
