/*
 * Loads scene lists through the SceneListView model and routes its handler results to the list
 * view. A successful list ends the loading state and fills the view, backgrounds go to setBgs, and
 * failures report the error, ending the loading state for list failures. initListener subscribes
 * to the SDK event bus at most once, and onDestroy unsubscribes only when subscribed.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 场景列表（场景页、首页场景条）的加载
 */
public class SceneListBasePresenter extends BasePresenter {
    protected SceneListView listModel;
    protected ISceneListView listView;
    /**
     * Tracks registration so that repeated initListener calls and onDestroy stay balanced.
     */
    private boolean listening;

    public SceneListBasePresenter(Activity context, ISceneListView listView) {
        super(context);
        this.listView = listView;
        this.listModel = new SceneListView(context, mHandler);
    }

    public void loadSceneList() {
        listModel.requestSceneList();
    }

    /** 下拉刷新 */
    public void refreshScenes(boolean pull) {
        // Unlike loadSceneList, this tells the view that loading has started; the success code and
        // the list-failure code both call loadFinish to end it.
        listView.loadStart();
        listModel.requestSceneList();
    }

    protected void reloadScenes() {
        listModel.requestSceneList();
    }

    /** 接收场景变化的事件 */
    public void initListener() {
        if (!listening) {
            TuyaSdk.getEventBus().register(this);
            listening = true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case SceneListView.WHAT_SCENE_LIST:
                listView.loadFinish();
                listView.updateSceneList((Map<String, List<SmartSceneBean>>) result.getObj());
                break;
            case SceneListView.WHAT_BACKGROUNDS:
                listView.setBgs((ArrayList<String>) result.getObj());
                break;
            case SceneListView.WHAT_SCENE_LIST_FAIL:
                listView.loadFinish();
                // The failure code itself is passed as the first argument, so the view can tell a
                // list failure from an operation failure.
                listView.updateFail(msg.what, 0, result.getError());
                break;
            case SceneListView.WHAT_OPERATE_FAIL:
                listView.updateFail(msg.what, 0, result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listening) {
            TuyaSdk.getEventBus().unregister(this);
            listening = false;
        }
    }
}
