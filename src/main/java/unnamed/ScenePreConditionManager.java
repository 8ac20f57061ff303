/*
 * Sets the pre-conditions of the scene being edited in SceneDataModelManager, through a lazily
 * created singleton. Both methods act only when that scene exists and its id equals the given id.
 * Both replace the whole pre-condition list with a single entry instead of adding to it.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ScenePreConditionManager {

    public static ScenePreConditionManager getInstance() {
        return ScenePreConditionManager.InstanceHolder.INSTANCE;
    }

    public void setPreCondition(String sceneId, PreCondition preCondition) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(smartSceneBean.getId(), sceneId)) {
            // Any earlier pre-conditions are discarded; the scene ends up with exactly this one.
            List<PreCondition> sceneConditionList = new ArrayList<>();
            sceneConditionList.add(preCondition);
            smartSceneBean.setPreConditions(sceneConditionList);
        }
    }

    public List<PreCondition> resetToAllDayPreCondition(String sceneId) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        if (smartSceneBean != null && TextUtils.equals(smartSceneBean.getId(), sceneId)) {
            // Builds a timeCheck pre-condition spanning 00:00 to 23:59, with every loops flag set,
            // the allDay interval and empty city fields.
            PreCondition condition = new PreCondition();
            PreConditionExpr expr = new PreConditionExpr();
            expr.setCityName("");
            expr.setCityId("");
            expr.setStart("00:00");
            expr.setEnd("23:59");
            expr.setLoops("1111111");
            expr.setTimeInterval("allDay");

            condition.setCondType("timeCheck");

            // The window is tagged with the device's current default time zone id.
            String timeZoneId = TimeZone.getDefault().getID();
            expr.setTimeZoneId(timeZoneId);
            condition.setExpr(expr);

            ArrayList<PreCondition> sceneConditionList = new ArrayList<>();
            sceneConditionList.add(condition);
            smartSceneBean.setPreConditions(sceneConditionList);
            // The list stored on the scene is also returned to the caller; null means there was no
            // matching editing scene.
            return sceneConditionList;
        }
        return null;
    }

    static class InstanceHolder {
        private static final ScenePreConditionManager INSTANCE = new ScenePreConditionManager();
    }
}
