/*
 * Extends the device condition list with its own layout and two shortcut tiles: one for device
 * conditions and one for a timer condition. The parent onCreate inflates getLayoutId, runs
 * initView, creates the presenter and loads data. This onCreate then sets the title and runs
 * initView again. Each tile logs a StatService event when that service is available, then starts
 * the matching screen with the presenter's scene id.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IConditionListView;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.activity.ConditionTimerActivity;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.AppContextHolder;
import unnamed.ConditionListPresenter;

public abstract class ConditionListActivity extends DevConditionListActivity implements IConditionListView {

    private static final String TAG = "ConditionListActivity";

    private StatService statService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_condition_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // The service is looked up by class name and may come back null, so both click handlers
        // check it before logging.
        statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        findViewById(R.id.fl_dev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("4yEto3s8j3KNE65tp1nJF");
                }
                Intent intent = new Intent(ConditionListActivity.this, ActionChooseActivity.class);
                intent.putExtra("type", 2);
                // The scene id is read from the presenter only on click, because the parent
                // assigns mPresenter after initView has already run.
                intent.putExtra("extra_scene_id", mPresenter.getSceneId());
                ActivityUtils.startActivity(ConditionListActivity.this, intent, 0, false);
            }
        });
        findViewById(R.id.fl_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("45JQaYU93B1DdciCMDbMg");
                }
                Intent intent = new Intent(ConditionListActivity.this, ConditionTimerActivity.class);
                intent.putExtra("extra_scene_id", mPresenter.getSceneId());
                ActivityUtils.startActivity(ConditionListActivity.this, intent, 0, false);
            }
        });
    }

    private void setTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_smart_scene_select_condition);
    }

    @Override
    protected abstract ConditionListPresenter initPresenter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
