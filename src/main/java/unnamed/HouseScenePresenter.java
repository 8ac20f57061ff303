/*
 * Finishes a new scene from the edit page. Once checkSceneValid passes, it copies the page's name
 * and optional background into the model's scene and asks the model to save it.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

/**
 * 新建一键执行场景：保存名称、封面、首页显示后存到云端
 */
public class HouseScenePresenter extends SceneEditPresenter {

    public HouseScenePresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    protected IBaseSceneModel createModel() {
        return new SceneEditModel(activity, mHandler, false);
    }

    @Override
    public void init() {
        if (!checkSceneValid()) {
            return;
        }
        SmartSceneBean scene = model.getScene();
        scene.setName(view.getSceneName());
        // Without a background URL from the page, the scene keeps its current one.
        if (view.getBgUrl() != null) {
            scene.setBackground(view.getBgUrl());
        }
        if (SceneEditModel.isLocalScene(scene.getActions())) {
            // The validation view is shown, but saving still goes ahead.
            view.showZigbeeValidateView();
        }
        model.updateScene(scene);
    }
}
