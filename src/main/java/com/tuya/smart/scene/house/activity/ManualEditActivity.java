/*
 * Opens the shared scene editor on an existing manual scene, driven by ManualEditPresenter and
 * type 1.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.Map;

import unnamed.ManualEditPresenter;

public class ManualEditActivity extends BaseSceneActivity {

    public static Intent getEditManualActivityIntent(Activity activity, SmartSceneBean sceneBean, Map<String,SmartSceneBean> sceneBeanMap) {
        // The chosen scene is put in the SceneDataModelManager singleton, which the editor reads
        // from; the returned intent carries no extras.
        SceneDataModelManager.getInstance().setEditingScene(sceneBean);
        return new Intent(activity, ManualEditActivity.class);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new ManualEditPresenter(this, this);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected String getPageName() {
        return "ManualEditActivity";
    }

    @Override
    protected int getType() {
        // Type 1 marks editing, while ManualAddActivity returns 0 for a new scene.
        return 1;
    }
}
