/*
 * Builds a checklist of scenes for a template-rendered list item, where each scene also carries an
 * enabled flag, and hands the checked ones to the presenter on choose. Items whose id matches a
 * task under "scenes" start checked, and their enabled flag follows whether that task's action
 * executor is "ruleEnable". initialState merges the biz data into the shared map, passes
 * "extra_scene_id" to the presenter, and fills "data", "show" and "isChina" through getData; the
 * presenter's updateData rebuilds and pushes the list. The click handlers check, toggle, enable or
 * disable one item by index and then push the map again.
 */
package com.tuya.smart.scene.house.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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

public class ChooseSmartController extends ItemController implements IChooseSmartView {

    /**
     * Tasks read from "scenes"; when non-empty, choose passes true as the second argument of
     * saveSceneTasks.
     */
    private List<SceneTask> mChecks;
    private Context mContext;


    private List<ChooseSceneBean> mSmartList = new ArrayList<>();
    private ChooseScenePresenter mPresenter;

    private Map map = new HashMap();

    public ChooseSmartController(MistComponentItem mistComponentItem) {
        super(mistComponentItem);
        mContext = mistComponentItem.getMistComponentContext().context;
        mPresenter = new ChooseScenePresenter(mContext, this);
    }

    /**
     * True when the locale's country code is "CN" or "TW"; evaluated only in getData, so "isChina"
     * keeps its initialState value.
     */
    private boolean isChina(){
        return mContext.getResources().getConfiguration().locale.getCountry().equals("CN") || mContext.getResources().getConfiguration().locale.getCountry().equals("TW");
    }

    public void onViewShow(ComponentEvent componentEvent, Object o) {
        updateState(map);
    }


    /**
     * Loads scenes with getScenes(1) and matches them against mChecks; the map is filled but not
     * pushed, since initialState copies it.
     */
    private void getData() {
        List<SmartSceneBean> sceneBeans = mPresenter.getScenes(1);
        mSmartList.clear();
        mChecks = (List<SceneTask>) map.get("scenes");
        for (SmartSceneBean sceneBean : sceneBeans) {
            ChooseSceneBean smartSceneBean = new ChooseSceneBean();
            String id = sceneBean.getId();
            smartSceneBean.setCheck(false);
            if (null != mChecks) {
                for (SceneTask check : mChecks) {
                    // No break: every matching task is visited, so with two tasks for id "x", the
                    // first "ruleEnable" and the second another executor, "x" ends checked but
                    // disabled.
                    if (TextUtils.equals(id, check.getEntityId())) {
                        smartSceneBean.setCheck(true);
                        if (TextUtils.equals(check.getActionExecutor(), "ruleEnable")) {
                            sceneBean.setEnabled(true);
                        } else {
                            sceneBean.setEnabled(false);
                        }
                    }
                }
            }
            // Unmatched scenes keep the enabled value the presenter gave them.
            smartSceneBean.setSceneBean(sceneBean);
            mSmartList.add(smartSceneBean);
        }
        map.put("data", mSmartList);
        map.put("show", mSmartList.size() > 0 ? true : false);
        map.put("isChina",isChina());
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        Map map = (Map) mMistComponentItem.getBizData();
        if (null != map)
            this.map.putAll(map);
        String sceneId = (String) this.map.get("extra_scene_id");
        mPresenter.setSceneId(sceneId);
        getData();
        templateObject.putAll(this.map);
        return templateObject;
    }

    /**
     * Same matching as getData on the given list, but it leaves "isChina" untouched and pushes the
     * map at once.
     */
    @Override
    public void updateData(List<SmartSceneBean> sceneBeans) {
        mSmartList.clear();
        mChecks = (List<SceneTask>) map.get("scenes");
        for (SmartSceneBean sceneBean : sceneBeans) {
            ChooseSceneBean smartSceneBean = new ChooseSceneBean();
            String id = sceneBean.getId();
            smartSceneBean.setCheck(false);
            if (null != mChecks) {
                for (SceneTask check : mChecks) {
                    if (TextUtils.equals(id, check.getEntityId())) {
                        smartSceneBean.setCheck(true);
                        if (TextUtils.equals(check.getActionExecutor(), "ruleEnable")) {
                            sceneBean.setEnabled(true);
                        } else {
                            sceneBean.setEnabled(false);
                        }
                    }
                }
            }
            smartSceneBean.setSceneBean(sceneBean);
            mSmartList.add(smartSceneBean);
        }
        map.put("data", mSmartList);
        map.put("show", mSmartList.size() > 0 ? true : false);
        updateState(map);
    }

    @Override
    public void choose() {
        List<SmartSceneBean> sceneBeans = new ArrayList<>();
        for (ChooseSceneBean sceneBean : mSmartList) {
            if (sceneBean.isCheck()) {
                sceneBeans.add(sceneBean.getSceneBean());
            }
        }
        // Only checked items are saved, in list order; their enabled flags travel with the
        // SmartSceneBean objects.
        mPresenter.saveSceneTasks(sceneBeans, mChecks != null && mChecks.size() > 0, 2);
    }

    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    /**
     * Only an unchecked item reacts: it becomes checked and enabled; clicking a checked item does
     * nothing.
     */
    public void onSmartClick(ComponentEvent componentEvent, Object o) {
        Integer position = (Integer) o;
        boolean check = mSmartList.get(position).isCheck();
        if (!check) {
            mSmartList.get(position).setCheck(!check);
            mSmartList.get(position).getSceneBean().setEnabled(true);
            map.put("data", mSmartList);
            updateState(map);

        }
    }

    /**
     * Enables the item at that index whether or not it is checked.
     */
    public void onStart(ComponentEvent componentEvent, Object o) {
        Integer position = (Integer) o;
        mSmartList.get(position).getSceneBean().setEnabled(true);
        map.put("data", mSmartList);
        updateState(map);
    }

    public void onStop(ComponentEvent componentEvent, Object o) {
        Integer position = (Integer) o;
        mSmartList.get(position).getSceneBean().setEnabled(false);
        map.put("data", mSmartList);
        updateState(map);
    }

    /**
     * Checking also enables the item; unchecking leaves its enabled flag as it was.
     */
    public void onCheck(ComponentEvent componentEvent, Object o) {
        Integer position = (Integer) o;
        boolean check = mSmartList.get(position).isCheck();
        if (!check) {
            mSmartList.get(position).getSceneBean().setEnabled(true);
        }
        mSmartList.get(position).setCheck(!check);
        map.put("data", mSmartList);
        updateState(map);
    }

    @Override
    public void destroy() {
        // Any later call reaching mPresenter throws NullPointerException.
        mPresenter.onDestroy();
        mPresenter = null;
        super.destroy();
    }


}
