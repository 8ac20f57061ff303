/*
 * Doorbell chime settings screen: three check boxes choose the mode, plus and minus buttons change
 * a run time, and save commits the choice. All user input goes to a SettingChimePresenter, which
 * updates the UI back through setMode, setRunTime, the enable methods and closePage. The presenter
 * is created and initialised before the check-box listeners are attached, so check states set
 * synchronously during init do not reach those listeners.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.presenter.SettingChimePresenter;
import com.tuya.smart.camera.view.ISettingChimeView;

/**
 * 门铃提示音设置：机械、电子（可调时长）或无
 */
public class SettingBellChimeActivity extends BaseCameraActivity implements ISettingChimeView {
    private SettingChimePresenter mPresenter;
    private CheckBox mMechanical;
    private CheckBox mDigital;
    private CheckBox mWithout;

    public static Intent gotoSettingBellChimeActivity(String devId, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_chime);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        mMechanical = findViewById(R.id.cb_mechanical);
        mDigital = findViewById(R.id.cb_digital);
        mWithout = findViewById(R.id.cb_without);
        mPresenter = new SettingChimePresenter(this, mDevId, this);
        mPresenter.init();
        for (CheckBox box : new CheckBox[]{mMechanical, mDigital, mWithout}) {
            // Every check change after this point, including those made by setMode, is reported to
            // the presenter with the box and its new state.
            box.setOnCheckedChangeListener((button, checked) -> mPresenter.doSomething(button, checked));
        }
        findViewById(R.id.btn_add).setOnClickListener(v -> mPresenter.addRunTime());
        findViewById(R.id.btn_minus).setOnClickListener(v -> mPresenter.minusRunTime());
        findViewById(R.id.btn_save).setOnClickListener(v -> mPresenter.setFinal());
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_settings_chime);
    }

    @Override
    public void setMode(ChimeMode mode) {
        // For any of the three modes exactly one box ends up checked, and the run-time row is
        // shown only for DIGITAL; each setChecked that changes a box also fires its listener.
        mMechanical.setChecked(mode == ChimeMode.MECHIANEL);
        mDigital.setChecked(mode == ChimeMode.DIGITAL);
        mWithout.setChecked(mode == ChimeMode.WITHOUT);
        displayRunTime(mode == ChimeMode.DIGITAL);
    }

    /**
     * Formats runTime into the ipc_chime_run_time string and shows it on the run-time label.
     */
    @Override
    public void setRunTime(int runTime) {
        ((TextView) findViewById(R.id.tv_run_time)).setText(getString(R.string.ipc_chime_run_time, runTime));
    }

    @Override
    public void displayRunTime(boolean display) {
        findViewById(R.id.ll_run_time).setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addEnable(boolean enable) {
        findViewById(R.id.btn_add).setEnabled(enable);
    }

    @Override
    public void minusEnable(boolean enable) {
        findViewById(R.id.btn_minus).setEnabled(enable);
    }

    @Override
    public void resetCheckBoxAndButton() {
        // Resetting means switching to WITHOUT, which unchecks the other two boxes and hides the
        // run-time row.
        setMode(ChimeMode.WITHOUT);
    }

    @Override
    public void closePage() {
        // Finishing leads to onDestroy, which releases the presenter.
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
