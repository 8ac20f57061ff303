/*
 * Device-specific condition presenter: loadData asks the device condition model to load devId's
 * conditions, and saveCondition turns the shared draft into a device scene condition and stores it
 * under the scene id.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Desc  设备条件的控制
 */
public class DeviceConditionPresenter extends ConditionFuncPresenter {

    public DeviceConditionPresenter(Activity activity, IFuncListView iFuncListView) {
        super(activity, iFuncListView);
    }

    /**
     * The cast assumes the default createConditionModel, which returns a DeviceConditionListModel.
     */
    @Override
    public void loadData() {
        ((DeviceConditionListModel) conditionModel).load(devId);
    }

    /**
     * 保存条件基本信息
     * [["$dp3","==",2]]
     **/
    @Override
    protected void saveCondition() {
        ConditionDraft draft = buildConditionDraft();
        if (draft == null) {
            return;
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        ArrayList<Rule> rules = new ArrayList<>();
        // The rule list is passed empty, and the condition's logic is carried by expr, set just
        // below.
        SceneCondition sceneCondition = SceneCondition.createDevCondition(deviceBean, draft.getDpIds(), rules);
        // The icon comes from the device bean, not from the draft's iconUrl.
        sceneCondition.setIconUrl(deviceBean.getIconUrl());
        sceneCondition.setExpr(draft.getExpr());
        sceneCondition.setEntityType(draft.getEntityType());
        if (draft.getExtraInfo() != null) {
            sceneCondition.setExtraInfo(draft.getExtraInfo());
        }
        if (draft.getCondType() != null) {
            sceneCondition.setCondType(draft.getCondType());
        }
        sceneCondition.setExprDisplay(draft.getExprDisplay());
        // The save and the change notification both pass -1 as the index argument.
        SceneDataModelManager.getInstance().saveCondition(sceneId, sceneCondition, -1);
        ConditionUpdateHelper.notifyConditionChanged(-1);
    }
}
