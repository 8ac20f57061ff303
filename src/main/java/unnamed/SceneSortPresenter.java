/*
 * Supplies a sorting screen with a scene list, and forwards sort and delete requests to
 * SceneSortModelImpl, whose results return as messages to handleMessage.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.model.ISceneSortModel;
import com.tuya.smart.scene.house.view.ISceneSortView;
import com.syteno.stencil.event.EventSender;

import java.util.List;

public class SceneSortPresenter extends BasePresenter {

    private ISceneSortModel sortModel;
    private ISceneSortView sortView;

    public SceneSortPresenter(Context context, ISceneSortView sortView) {
        sortModel = new SceneSortModelImpl(context, mHandler);
        this.sortView = sortView;
    }

    /**
     * The model gets the list in its new order, and the outcome comes back as a message.
     */
    public void sortScenes(List<SmartSceneBean> sceneBeen) {
        sortModel.sortScenes(sceneBeen);
    }

    public void deleteScene(SmartSceneBean bean){
        sortModel.deleteScene(bean);
    }

    public void loadScenes(int category){
        // Category 1 shows the smart scenes; any other value, including 0, shows the manual
        // scenes.
        if (category == 1){
            List<SmartSceneBean> automans = SceneDataModelManager.getInstance().getSmartScenes();
            sortView.updateData(automans);
        } else {
            List<SmartSceneBean> manuals = SceneDataModelManager.getInstance().getManualScenes();
            sortView.updateData(manuals);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // On 1500 the screen closes and a UI refresh is requested. On 1501 a sort-failure
            // toast is shown. On 1502 a toast is shown, the view is told, and a refresh is
            // requested. On 1503 the result's error text is shown as a toast.
            case 1500:
                sortView.finishActivity();
                EventSender.sendUIUpdateRequest();
                break;
            case 1501:
                sortView.showToast(R.string.ty_sort_fail);
                break;
            case 1502:
                sortView.showToast(R.string.ty_del_scene_succ);
                sortView.removeSuc();
                EventSender.sendUIUpdateRequest();
                break;
            case 1503:
                Result result = (Result) msg.obj;
                sortView.showToast(result.error);

                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
