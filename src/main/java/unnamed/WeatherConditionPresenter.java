/*
 * Saves a weather condition for the scene. loadData asks the condition list model to load its
 * entries. saveCondition takes the inherited draft, copies it onto a new weather SceneCondition,
 * and stores it with SceneDataModelManager under the inherited sceneId.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.base.view.IConditionListView;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

public class WeatherConditionPresenter extends ConditionListPresenter {

    public WeatherConditionPresenter(Activity activity, IConditionListView view) {
        super(activity, view);
    }

    @Override
    public void loadData() {
        ((ConditionListModel) conditionModel).load();
    }

    @Override
    protected void saveCondition() {
        ConditionDraft draft = buildConditionDraft();
        // Nothing is saved when no entry was chosen.
        if (draft == null)
            return;

        // Starts from an empty place and an empty enum rule, with the draft's dp id as the second
        // argument; the setters below then copy the draft onto the condition.
        SceneCondition condition = SceneCondition.createWeatherCondition(new PlaceFacadeBean(), draft.getDpIds(), EnumRule.newInstance("", ""));
        condition.setEntityId(draft.getEntitySubId());
        condition.setExpr(draft.getExpr());
        condition.setIconUrl(draft.getIconUrl());
        condition.setEntityName(draft.getValueUnit());
        condition.setEntityType(draft.getEntityType());
        condition.setExtraInfo(draft.getExtraInfo());
        condition.setExprDisplay(draft.getExprDisplay());
        // The temporary id -1 is given both to the store and to the update notification.
        SceneDataModelManager.getInstance().saveCondition(sceneId, condition, -1);
        ConditionUpdateHelper.notifyUpdate(-1);
    }
}
