/*
 * Static notifier that posts marker events on the SDK event bus so edit pages refresh and
 * selection pages close, plus a UI refresh request through EventSender. It keeps two pieces of
 * static state shared by all callers: an update type that reset returns to -1, and the last
 * function whose value was chosen.
 */
package unnamed;

import com.syteno.stencil.event.EventSender;
import com.tuya.smart.scene.house.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * 场景、条件、动作变化的通知：编辑页据此刷新，选择页据此关闭
 */
public class ConditionUpdateHelper {
    /** 下一次 notifyUpdate 的类型 */
    private static int updateType = -1;
    /** 最近选定了值的功能 */
    private static FunctionListBeanWrapper changedFunction;

    /** 家庭、设备或群组变化后刷新场景列表 */
    public static void refreshSceneList() {
        EventSender.sendUIUpdateRequest();
    }

    public static FunctionListBeanWrapper getChangedFunction() {
        return changedFunction;
    }

    public static void setUpdateType(int type) {
        updateType = type;
    }

    public static void reset() {
        updateType = -1;
    }

    /** 动作列表有增改 */
    public static void notifyUpdate() {
        notifyUpdate(updateType);
    }

    public static void notifyUpdate(int type) {
        TuyaSdk.getEventBus().post(new TaskListEvent());
        TuyaSdk.getEventBus().post(new ConditionRefreshEvent());
        // Paths that end a selection post the close event last, after the refresh events.
        notifyChanged();
    }

    public static void update() {
        notifyUpdate(updateType);
    }

    public static void notifyTaskChanged(int tempId) {
        TuyaSdk.getEventBus().post(new TaskListEvent());
    }

    public static void notifyActionSaved(int tempId) {
        // Saving an action posts TaskUpdateEvent rather than TaskListEvent.
        TuyaSdk.getEventBus().post(new TaskUpdateEvent());
        notifyChanged();
    }

    public static void notifyConditionChanged() {
        notifyConditionChanged(-1);
    }

    public static void notifyConditionChanged(int tempId) {
        TuyaSdk.getEventBus().post(new ConditionRefreshEvent());
        notifyChanged();
    }

    public static void notifyConditionSaved(int tempId) {
        TuyaSdk.getEventBus().post(new ConditionRefreshEvent());
        notifyChanged();
    }

    public static void notifyPreConditionChanged() {
        TuyaSdk.getEventBus().post(new EffectivePeriodEvent());
    }

    /** 选择完成：关闭动作、条件的选择页 */
    public static void notifyChanged() {
        TuyaSdk.getEventBus().post(new ConditionPageCloseEvent());
    }

    /** 选定了功能的值 */
    public static void notifyFunctionChanged(FunctionListBeanWrapper wrapper) {
        // Stored before posting, so a subscriber handling DpChangeEvent can read it back through
        // getChangedFunction.
        changedFunction = wrapper;
        TuyaSdk.getEventBus().post(new DpChangeEvent(String.valueOf(wrapper.getId())));
    }
}
