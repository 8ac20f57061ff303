/*
 * Entry page for a new scene. One row opens the manual one-tap editor and the other opens the
 * automation editor. Both paths copy the defaultBg string list from this page's intent onto the
 * target intent before starting it.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.scene.R;

/**
 * 新建场景：选一键执行或自动化（extra defaultBg 交给编辑页）
 */
public class SceneAddChooseActivity extends BaseActivity {

    /**
     * Carries no extras. A caller that wants defaultBg forwarded must add it to the returned
     * intent.
     */
    public static Intent getStartSceneAddIntent(Activity activity) {
        return new Intent(activity, SceneAddChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_add_choose);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_smart_setting);
        findViewById(R.id.ll_add_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is called at click time, so each click prepares a fresh intent.
                open(ManualAddActivity.getAddManualSceneIntent(SceneAddChooseActivity.this));
            }
        });
        findViewById(R.id.ll_add_smart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAddSmartSceneIntent also puts a new empty scene into the shared manager as
                // the scene being edited.
                open(SmartEditActivity.getAddSmartSceneIntent(SceneAddChooseActivity.this));
            }
        });
    }

    /**
     * Shared by both rows so that both editors get the same extras.
     */
    private void open(Intent intent) {
        // If defaultBg is absent the copied value is null, and the editor sees it as missing too.
        intent.putExtra("defaultBg", getIntent().getStringArrayListExtra("defaultBg"));
        ActivityUtils.startActivity(this, intent, 0, true);
    }

    @Override
    protected String getPageName() {
        return "SceneAddChooseActivity";
    }
}
