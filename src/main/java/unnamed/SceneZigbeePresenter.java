/*
 * Shows which scene tasks succeeded and which failed, from a map passed in the launching intent,
 * and sizes the dialog to the number of tasks. loadZigbeeTasks reads the intent and has
 * ZigbeeTaskModel merge the tasks. It then sets the heights and fills the view. Message 2001
 * refills the view from a result map that uses the same two keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.view.ISceneZigbeeView;

import java.util.List;
import java.util.Map;

public class SceneZigbeePresenter extends BasePresenter {

    private Activity activity;
    private ZigbeeTaskModel taskModel;
    private ISceneZigbeeView view;

    public SceneZigbeePresenter(Context context, ISceneZigbeeView view) {
        activity = (Activity) context;
        taskModel = new ZigbeeTaskModel(context);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                Result result = (Result) msg.obj;
                Map<String, List<SceneTask>> map = (Map<String, List<SceneTask>>) result.getObj();
                List<SceneTask> sucTasks = map.get("sucTasks");
                List<SceneTask> failTasks = map.get("failTasks");
                view.updateSceneTaskList(sucTasks, failTasks, taskModel.getExtraData());
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadZigbeeTasks() {
        Map<String, List<SceneTask>> zigbeeTask = (Map<String, List<SceneTask>>) activity.getIntent().getSerializableExtra("zigbeeTask");

        // Each task row counts as 40 dp and the fixed part as 119 dp. The layout is resized only
        // above 215 dp, with the content capped at 550 and the scroll area shrunk by the excess.
        // For example, 12 tasks give 480 + 119 = 599, so content becomes 550 and scroll 431; 2
        // tasks give 199, so nothing is resized.
        int scrollHeight = taskModel.mergeTasks(zigbeeTask).size() * 40;
        int contentHeight = 119 + scrollHeight;
        if (contentHeight > 215) {
            if (contentHeight > 550) {
                int delH = contentHeight - 550;
                contentHeight = 550;
                scrollHeight -= delH;
            }
            view.resetContentLayoutHeight(DensityUtil.dip2px(activity, contentHeight),DensityUtil.dip2px(activity,scrollHeight));
        }
        List<SceneTask> sucTasks = zigbeeTask.get("sucTasks");
        List<SceneTask> failTasks = zigbeeTask.get("failTasks");
        view.updateSceneTaskList(sucTasks, failTasks, taskModel.getExtraData());
        // The fail button is hidden only when the failure list is empty.
        if (failTasks.isEmpty()) {
            view.hideFailButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public List<SceneTask> getSceneTasks(){
        return taskModel.getSceneTasks();
    }
}
