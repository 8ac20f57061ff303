/*
 * Edits the condition list of the scene being edited in SceneDataModelManager through a lazily
 * created singleton, in the same way the action manager edits actions. Both methods act only when
 * an editing scene exists and its id equals the given id; otherwise the call is silently ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;

public class SceneConditionManager {

    /**
     * Holder-class idiom: the single instance is created once, on first use.
     */
    public static SceneConditionManager getInstance() {
        return SceneConditionManager.InstanceHolder.INSTANCE;
    }

    public void replaceCondition(String id, SceneCondition condition, int position) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(smartSceneBean.getId(), id)) {
            List<SceneCondition> sceneConditionList = smartSceneBean.getConditions();
            // Only an index inside the list is replaced; out-of-range positions and a missing list
            // leave the scene unchanged.
            if(sceneConditionList != null && sceneConditionList.size() > position) {
                //Replace at specified index
                smartSceneBean.getConditions().remove(position);
                smartSceneBean.getConditions().add(position,condition);
            }
        }
    }

    public void addCondition(String id, SceneCondition condition) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(smartSceneBean.getId(), id)) {
            List<SceneCondition> sceneConditionList = smartSceneBean.getConditions();
            // A missing list is created with the condition as its only element, so the first add
            // on a fresh scene does not fail.
            if(sceneConditionList != null) {
                //append scene condition at the end of the list
                sceneConditionList.add(condition);
            }else {
                //Create new scene condition list
                List<SceneCondition> sceneConditionArrayList = new ArrayList<>();
                sceneConditionArrayList.add(condition);
                smartSceneBean.setConditions(sceneConditionArrayList);
            }

        }
    }

    static class InstanceHolder {
        private static final SceneConditionManager INSTANCE = new SceneConditionManager();
    }
}
