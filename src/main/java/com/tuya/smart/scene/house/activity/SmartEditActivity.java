/*
 * Opens the automation editor. The scene to edit goes into the shared SceneDataModelManager before
 * the intent is built, and the base activity then works on it. The intent's extra_add flag decides
 * between add and edit mode.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.Map;

import unnamed.SmartEditPresenter;

/**
 * 新建、编辑自动化
 */
public class SmartEditActivity extends BaseSceneActivity {
    private static final String EXTRA_ADD = "extra_add";

    public static Intent getEditSmartActivityIntent(Activity activity, SmartSceneBean sceneBean, Map<String, SmartSceneBean> sceneBeanMap) {
        // The scene goes through the manager, not the intent, so it must be set before the
        // activity starts.
        SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        return new Intent(activity, SmartEditActivity.class);
    }

    /** 新建自动化：编辑一个空场景 */
    public static Intent getAddSmartSceneIntent(Activity activity) {
        // A new blank scene, so adding never starts from an older edit.
        SmartSceneBean sceneBean = new SmartSceneBean();
        sceneBean.setEnabled(true);
        sceneBean.setMatchType(1); // 页面默认显示“满足任一条件”
        SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        // Only this path sets extra_add, which getType reads.
        return new Intent(activity, SmartEditActivity.class).putExtra(EXTRA_ADD, true);
    }

    @Override
    protected void initPresenter() {
        // The presenter is created through the base class's initPresenter hook.
        mPresenter = new SmartEditPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "SmartEditActivity";
    }

    @Override
    protected int getType() {
        // A missing flag counts as editing, e.g. an intent from getEditSmartActivityIntent gives
        // SMART_EDIT.
        return getIntent().getBooleanExtra(EXTRA_ADD, false) ? SMART_ADD : SMART_EDIT;
    }
}
