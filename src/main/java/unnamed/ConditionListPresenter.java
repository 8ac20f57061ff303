/*
 * Builds one scene condition draft from whichever entry of the condition list model the user has
 * picked. The constructor passes through to ConditionFuncPresenter, and createConditionModel
 * creates the list model and stores it in the inherited conditionModel field. buildConditionDraft
 * then reads that model's list and, for the picked entry, fills a ConditionDraft using
 * SceneWrapperUtils and the inherited percent flag maps. Subclasses supply loading and saving, and
 * onDestroy tears the model down and drops it.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.tuya.smart.scene.base.view.IConditionListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionListPresenter extends ConditionFuncPresenter {

    public ConditionListPresenter(Activity activity, IConditionListView view) {
        super(activity, view);
    }

    @Override
    protected IConditionListModel createConditionModel() {
        // The model gets the inherited mHandler and is kept in the shared conditionModel field,
        // which buildConditionDraft and onDestroy read later.
        conditionModel = new ConditionListModel(activity, mHandler);
        return conditionModel;
    }

    @Override
    protected ConditionDraft buildConditionDraft() {
        String itemId = null;
        String valueUnit = null;
        String iconUrl = "";
        boolean isEmpty = true;
        String entityId = "";
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        List<Object> expr = new ArrayList<>();
        String exprDisplay = "";
        // Every wrapper with a non-null chooseKey overwrites all the collected values, so if
        // several entries are chosen, the last one in list order is the one that ends up in the
        // draft.
        for (ConditionBeanWrapper wrapper : conditionModel.getConditionList()) {
            Object mainValue = wrapper.getChooseKey();
            if (mainValue != null) {
                // The flags are keyed by the wrapper id as a string; either lookup can yield null
                // when the map has no entry for that id.
                Boolean isPercent = percentFlags.get(String.valueOf(wrapper.getId()));
                Boolean isPercent1 = percent1Flags.get(String.valueOf(wrapper.getId()));
                itemId = wrapper.getEntitySubId();
                entityId = wrapper.getEntityId();
                extraInfo = SceneWrapperUtils.buildConditionExtraInfo(wrapper, isPercent, isPercent1, mainValue, itemId);
                exprDisplay = wrapper.getName() + ":" + SceneWrapperUtils.buildConditionText(wrapper, isPercent, isPercent1);
                expr = SceneWrapperUtils.buildConditionEntry(wrapper, mainValue, "$", itemId);
                valueUnit = wrapper.getEntityName();
                iconUrl = wrapper.getIconUrl();
                isEmpty = false;
            }
        }
        // Null means no entry was chosen; WeatherConditionPresenter.saveCondition returns without
        // saving in that case.
        if (isEmpty)
            return null;
        ConditionDraft draft = new ConditionDraft();
        draft.setEntityType(3);
        // The dp ids field receives the wrapper's entity sub id, and the entity sub id field
        // receives its entity id.
        draft.setDpIds(itemId);
        draft.setEntitySubId(entityId);
        draft.setExtraInfo(extraInfo);
        draft.setExprDisplay(exprDisplay);
        draft.setExpr(expr);
        draft.setValueUnit(valueUnit);
        draft.setIconUrl(iconUrl);
        return draft;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConditionListModel) conditionModel).onDestroy();
        conditionModel = null;
    }
}
