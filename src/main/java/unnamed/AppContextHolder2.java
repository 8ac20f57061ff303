package unnamed;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * 场景模块的全局工具：当前家庭等
 */
public class AppContextHolder2 {

    public static long getCurrentHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }

    /** 任务能否由网关在本地执行：只有设备数据点下发 */
    public static boolean supportsLocalExecution(SceneTask task) {
        return "dpIssue".equals(task.getActionExecutor());
    }
}
