/*
 * Editing presenter that reuses the whole manual-scene flow and only swaps in a SceneEditModel
 * built with its flag set to true.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;

/**
 * 新建、编辑自动化：与一键执行场景同样保存，模型带条件
 */
public class SmartEditPresenter extends ManualEditPresenter {

    public SmartEditPresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    protected IBaseSceneModel createModel() {
        return new SceneEditModel(activity, mHandler, true);
    }
}
