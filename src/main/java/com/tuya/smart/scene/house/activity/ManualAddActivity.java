/*
 * Opens the shared scene editor on a new, empty manual scene, driven by HouseScenePresenter and
 * type 0.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import unnamed.HouseScenePresenter;

public class ManualAddActivity extends BaseSceneActivity {
    public static Intent getAddManualSceneIntent(Context context) {
        // The scene is passed through the SceneDataModelManager singleton rather than intent
        // extras, so it must be set before the activity starts.
        SceneDataModelManager.getInstance().setEditingScene(new SmartSceneBean());
        return new Intent(context, ManualAddActivity.class);
    }


    @Override
    protected void initPresenter(){
        mPresenter = new HouseScenePresenter(this,this);
    }

    @Override
    protected int getType() {
        return 0;
    }
    
}
