package unnamed;

import com.syteno.stencil.event.EventSender;

/**
 * 场景、条件、任务变化的通知
 */
public class ConditionUpdateHelper {

    /** 家庭、设备或群组变化后刷新场景列表 */
    public static void refreshSceneList() {
        EventSender.sendUIUpdateRequest();
    }
}
