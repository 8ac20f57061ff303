/*
 * Flattens a map of named task lists into one task list plus a status value per entity, where only
 * the "sucTasks" key counts as success. Both collections are fields that each mergeTasks call
 * clears and refills. The return value and the getters hand out those same live objects.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.model.ISceneZigbeeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关本地场景的校验结果：成功与失败的任务，及各任务的进度
 */
public class ZigbeeTaskModel implements ISceneZigbeeModel {
    private final Context context;
    private final List<SceneTask> sceneTasks = new ArrayList<>();
    private final Map<String, Integer> extraData = new HashMap<>();

    public ZigbeeTaskModel(Context context) {
        this.context = context;
    }

    /** 成功的任务进度 100；失败的为原因 2：子设备未应答（离线） */
    public List<SceneTask> mergeTasks(Map<String, List<SceneTask>> tasks) {
        sceneTasks.clear();
        extraData.clear();
        for (Map.Entry<String, List<SceneTask>> entry : tasks.entrySet()) {
            for (SceneTask task : entry.getValue()) {
                sceneTasks.add(task);
                // An entity id that appears twice keeps the value from whichever list the map
                // visits last.
                extraData.put(task.getEntityId(), "sucTasks".equals(entry.getKey()) ? 100 : 2);
            }
        }
        return sceneTasks;
    }

    public Map<String, Integer> getExtraData() {
        return extraData;
    }

    public List<SceneTask> getSceneTasks() {
        return sceneTasks;
    }
}
