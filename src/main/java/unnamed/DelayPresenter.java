/*
 * Edits a delay action of the scene being edited; the delay is kept as "minutes" and "seconds"
 * strings in the task's executor properties. The scene id and the task's position come from the
 * launching Activity's intent, so the context must be an Activity. A position of -1 means a new
 * delay; any other position makes the constructor read that task from the editing scene in
 * SceneDataModelManager and show its time. saveDelay then either rewrites that task in place or
 * appends a new one, and notifies listeners in both cases.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.IDelayView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelayPresenter extends BasePresenter {


    private Context context;
    private IDelayView view;
    private String sceneId;
    private int taskTempId;
    private SceneTask actionTask;


    public DelayPresenter(Context context, IDelayView view) {
        this.context = context;
        this.view = view;
        sceneId = ((Activity) this.context).getIntent().getStringExtra("extra_scene_id");
        taskTempId = ((Activity) this.context).getIntent().getIntExtra("extra_task_temp_id", -1);
        if (taskTempId != -1) {
            loadTaskTime();
        }
    }

    private void loadTaskTime() {
        List<SceneTask> actions = SceneDataModelManager.getInstance().getEditingScene().getActions();
        // An index past the end of the actions leaves actionTask null, which later makes saveDelay
        // add a new task instead of updating one.
        if (actions != null && actions.size() > taskTempId) {
            actionTask = actions.get(taskTempId);
            Map<String, Object> arguments = actionTask.getExecutorProperty();
            if (arguments != null) {
                String delayMin = (String) arguments.get("minutes");
                String delayMS = (String) arguments.get("seconds");
                // Missing or empty values show as 0; for example, properties holding only
                // "seconds"="30" give showTime(0, 30).
                if (TextUtils.isEmpty(delayMin)) {
                    delayMin = "0";
                }
                if (TextUtils.isEmpty(delayMS)) {
                    delayMS = "0";
                }
                view.showTime(Integer.parseInt(delayMin), Integer.parseInt(delayMS));

            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void addDelayTask(int min, int second) {
        SceneTask action = new SceneTask();
        action.setActionExecutor("delay");
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("minutes", "" + min);
        arguments.put("seconds", "" + second);
        action.setExecutorProperty(arguments);
        action.setEntityId("delay");
        action.setEntityName(context.getString(R.string.scene_delay));
        SceneDataModelManager.getInstance().addTask(sceneId,action);
    }

    /**
     * Replaces the property map on the same task object and saves it back at its original index,
     * taskTempId.
     */
    private void updateDelayTask(int min, int second) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("minutes", "" + min);
        arguments.put("seconds", "" + second);
        actionTask.setExecutorProperty(arguments);
        SceneDataModelManager.getInstance().saveTask(sceneId,actionTask, taskTempId);
    }


    public void saveDelay(int minute, int second) {
        if (taskTempId == -1) {
            //add
            addDelayTask(minute, second);
        } else {
            // Only a task whose executor is "delay" is overwritten; if the slot holds any other
            // action, a new delay is appended and that action is left as it was.
            if (actionTask != null && TextUtils.equals(actionTask.getActionExecutor(), "delay")) {
                updateDelayTask(minute, second);
            } else {
                addDelayTask(minute, second);
            }
        }
        ConditionUpdateHelper.notifyTaskChanged(-1);
        ConditionUpdateHelper.notifyChanged();
    }


}
