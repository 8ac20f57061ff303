package unnamed;

import android.app.Activity;

import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

/**
 * 新建、编辑自动化：保存名称、封面、首页显示后存到云端
 */
public class SmartEditPresenter extends SceneEditPresenter {

    public SmartEditPresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    protected IBaseSceneModel createModel() {
        return new SceneEditModel(activity, mHandler, true);
    }

    /** 页面显示编辑中的场景 */
    @Override
    public void initData() {
        super.initData();
        SmartSceneBean scene = model.getScene();
        if (scene.getName() != null) {
            view.showSceneName(scene.getName());
        }
        if (scene.getBackground() != null) {
            view.updateCover(scene.getBackground());
        }
        view.isTop(scene.isTop());
        view.updateTaskList(scene.getActions());
        view.updateConditionList(scene.getConditions());
        view.updateConditionType(scene.getMatchType());
    }

    @Override
    public void init() {
        if (!checkSceneValid()) {
            return;
        }
        SmartSceneBean scene = model.getScene();
        scene.setName(view.getSceneName());
        if (view.getBgUrl() != null) {
            scene.setBackground(view.getBgUrl());
        }
        if (SceneEditModel.isLocalScene(scene.getActions())) {
            view.showZigbeeValidateView();
        }
        model.updateScene(scene);
    }
}
