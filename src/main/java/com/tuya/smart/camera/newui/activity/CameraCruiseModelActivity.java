/*
 * Cruise mode picker reached from the cruise settings page. The memory point count comes from the
 * launching Intent. Tapping a row asks the presenter to set full or memory cruise, and the
 * presenter's setCruiseMode callback moves the checkmark. Leaving by back returns RESULT_CANCELED
 * with an empty Intent, which the caller still treats as a reason to reload the mode. The
 * presenter is released in onDestroy.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.newui.presenter.CameraCruiseModelPresenter;
import com.tuya.smart.camera.newui.view.ICameraCruiseModeView;

import unnamed.ToastUtil;

/**
 * 巡航模式设置页面
 *
 */
public class CameraCruiseModelActivity extends BaseCameraActivity implements ICameraCruiseModeView {

    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;
    private CameraCruiseModelPresenter cameraCruisePresenter;
    /**
     * Filled from the "collectionPointCount" extra, which must match the key the caller writes. It
     * is 0 when the extra is absent.
     */
    private int collectionPointCount; // 记忆点的个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_cruise_model);
        initToolBar();
        initView();
        initListener();
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top_view);
        toolbar.setNavigationIcon(R.drawable.tysmart_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(R.string.ipc_cruise_mode_settings);
    }

    private void initView() {
        cruiseModelAll = (RelativeLayout) findViewById(R.id.cruise_model_all);
        cruiseModelPre = (RelativeLayout) findViewById(R.id.cruise_model_pre);
        cruiseModelAllSel = (ImageView) findViewById(R.id.cruise_model_all_select);
        cruiseModelPreSel = (ImageView) findViewById(R.id.cruise_model_pre_select);
        cameraCruisePresenter = new CameraCruiseModelPresenter(this, mDevId, this);
        collectionPointCount = getIntent().getIntExtra("collectionPointCount",0); // 从上层获取记忆点个数
    }

    private void initListener() {
        // 全景巡航
        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
            }
        });
        // 记忆点巡航
        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 若记忆点数量不足2个则不能进入记忆巡航
                if (collectionPointCount < 2) {
                    ToastUtil.showToast(CameraCruiseModelActivity.this, R.string.ipc_errmsg_cruise_memorypint_limit);
                    return;
                }
                cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is always RESULT_CANCELED with an empty Intent, and it must be set before
        // super.onBackPressed finishes the page. The caller checks only that data is non-null, so
        // it reloads the mode either way.
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        cameraCruisePresenter.onDestroy();
        super.onDestroy();
    }

    /*================================= ICameraCruiseModeView接口回调 ================================= */

    /**
     * 给页面赋值巡航模式
     * @param cruiseMode cruiseMode：巡航模式
     */
    @Override
    public void setCruiseMode(MemoryCruiseMode cruiseMode) {
        // Exactly one checkmark is visible at a time. Every value other than FULL_CURISE, null
        // included, marks the memory-cruise row.
        if (cruiseMode == MemoryCruiseMode.FULL_CURISE) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新巡航状态成功
     */
    @Override
    public void setSuccess() {

    }

    /**
     * 更新巡航状态失败
     */
    @Override
    public void setFailed() {
        ToastUtil.showToast(CameraCruiseModelActivity.this, "设置失败");
    }
}
