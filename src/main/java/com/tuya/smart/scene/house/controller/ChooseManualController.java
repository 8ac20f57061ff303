/*
 * Builds a checklist of scenes for a template-rendered list item. Scenes already present among the
 * tasks passed in under the "scenes" key start checked, and the user can toggle any item before
 * the checked ones go to the presenter. initialState merges the item's biz data into the shared
 * map, passes "extra_scene_id" to the presenter, fills the list through getData and copies the map
 * into the template state. The presenter later calls updateData to rebuild and push the list, and
 * finishActivity to close the screen, which requires the item's context to be an Activity.
 */
package com.tuya.smart.scene.house.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.scene.house.bean.ChooseSceneBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.view.IChooseSmartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChooseScenePresenter;

public class ChooseManualController extends ItemController implements IChooseSmartView {

    /**
     * Tasks read from "scenes"; null when that key is absent, and a non-empty value makes choose
     * pass true as the second argument of saveSceneTasks.
     */
    private List<SceneTask> mChecks;
    private Context mContext;


    private List<ChooseSceneBean> mSeceneList = new ArrayList<>();
    private ChooseScenePresenter mPresenter;
    private View mEmptyView;
    /**
     * Shared state sent to the template: the biz data plus "data" (the checklist) and "show" (true
     * when the list is non-empty).
     */
    private Map map = new HashMap();

    public ChooseManualController(MistComponentItem mistComponentItem) {
        super(mistComponentItem);
        mContext = mistComponentItem.getMistComponentContext().context;
        mPresenter = new ChooseScenePresenter(mContext, this);
    }


    public void onViewShow(ComponentEvent componentEvent, Object o) {
        updateState(map);
    }

    /**
     * Example: with one task whose entity id is "a" and scenes "a" and "b", only "a" starts
     * checked and "show" is true; there is no updateState here, because initialState copies the
     * map instead.
     */
    private void getData() {
        List<SmartSceneBean> sceneBeans = mPresenter.getScenes(0);
        mSeceneList.clear();
        mChecks = (List<SceneTask>) map.get("scenes");
        for (SmartSceneBean sceneBean : sceneBeans) {
            ChooseSceneBean smartSceneBean = new ChooseSceneBean();
            String id = sceneBean.getId();
            smartSceneBean.setCheck(false);
            if (null != mChecks) {
                for (SceneTask check : mChecks) {
                    if (TextUtils.equals(check.getEntityId(), id)) {
                        smartSceneBean.setCheck(true);
                        // Stop at the first matching task; further matches could not change the
                        // result.
                        break;
                    }
                }
            }
            smartSceneBean.setSceneBean(sceneBean);
            mSeceneList.add(smartSceneBean);
        }
        map.put("data", mSeceneList);
        map.put("show", mSeceneList.size() > 0 ? true : false);
    }

    /**
     * Visibility is set only here, from the list size at this moment; updateData does not revisit
     * it.
     */
    public void onEmptyView(ComponentEvent componentEvent, Object o) {
        mEmptyView = componentEvent.view;
        mEmptyView.setVisibility(mSeceneList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        Map map = (Map) mMistComponentItem.getBizData();
        // Null biz data leaves the map without "scenes", so nothing is pre-checked.
        if (null != map)
            this.map.putAll(map);
        String sceneId = (String) this.map.get("extra_scene_id");
        mPresenter.setSceneId(sceneId);
        getData();
        templateObject.putAll(this.map);
        return templateObject;
    }

    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    @Override
    public void updateData(List<SmartSceneBean> sceneBeans) {
        mSeceneList.clear();
        mChecks = (List<SceneTask>) map.get("scenes");
        for (SmartSceneBean sceneBean : sceneBeans) {
            ChooseSceneBean smartSceneBean = new ChooseSceneBean();
            String id = sceneBean.getId();
            smartSceneBean.setCheck(false);
            if (null != mChecks) {
                for (SceneTask check : mChecks) {
                    if (TextUtils.equals(check.getEntityId(), id)) {
                        smartSceneBean.setCheck(true);
                        break;
                    }
                }
            }
            smartSceneBean.setSceneBean(sceneBean);
            mSeceneList.add(smartSceneBean);
        }
        map.put("data", mSeceneList);
        map.put("show", mSeceneList.size() > 0 ? true : false);
        updateState(map);
    }

    @Override
    public void choose() {
        List<SmartSceneBean> sceneBeans = new ArrayList<>();
        for (ChooseSceneBean sceneBean : mSeceneList) {
            if (sceneBean.isCheck()) {
                sceneBeans.add(sceneBean.getSceneBean());
            }
        }
        mPresenter.saveSceneTasks(sceneBeans, mChecks != null && mChecks.size() > 0, 1);
    }

    /**
     * The payload is an index into mSeceneList; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public void onItemClick(ComponentEvent componentEvent, Object o) {
        Integer position = (Integer) o;
        boolean check = mSeceneList.get(position).isCheck();
        mSeceneList.get(position).setCheck(!check);
        map.put("data", mSeceneList);
        updateState(map);

    }

    @Override
    public void destroy() {
        // After this, any callback that reaches mPresenter throws NullPointerException.
        mPresenter.onDestroy();
        mPresenter = null;
        super.destroy();
    }


}
