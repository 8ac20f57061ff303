/*
 * Edits one do-not-disturb period: start and end time, a seven-character repeat string and a
 * comma-separated list of device ids. If an existing alarm arrives in the intent the page updates
 * it, otherwise it creates a new one. The repeat and device choices are opened through the
 * presenter. Their results return via onActivityResult to the presenter, which calls
 * setRepeateTime and setSelectedDevice. saveAlarmSuccess closes the page with RESULT_OK.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.view.INoDisturbSettingView;

import java.util.Set;

import unnamed.NoDisturbTimerPresenter;

/**
 * 新增或编辑一个免打扰时段：起止时间、重复、设备
 */
public class NoDisturbSettingActivity extends BaseActivity implements INoDisturbSettingView {
    private NoDisturbTimerPresenter mPresenter;
    private DeviceAlarmNotDisturbVO mAlarm;
    private EditText mStart;
    private EditText mEnd;
    /**
     * One character per weekday, as produced by NoDisturbTimerOptionActivity. All ones means every
     * day.
     */
    private String mLoops = "1111111";
    /**
     * Device ids joined by commas, for example a,b. It stays as set here when no alarm or
     * selection supplies ids.
     */
    private String mDevIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_no_disturb_setting);
        mStart = findViewById(R.id.et_start_time);
        mEnd = findViewById(R.id.et_end_time);
        // A present extra switches the page into edit mode. save then updates this alarm's id
        // instead of creating a new one.
        mAlarm = (DeviceAlarmNotDisturbVO) getIntent().getSerializableExtra("extra_device_alarm_nodisturb");
        if (mAlarm != null) {
            mStart.setText(mAlarm.getStartTime());
            mEnd.setText(mAlarm.getEndTime());
            mLoops = mAlarm.getLoops();
            mDevIds = mAlarm.getDevIds();
        }
        // Called before the presenter exists, so the repeat label is shown from mLoops alone.
        setRepeateTime(mLoops);
        ((TextView) findViewById(R.id.tv_devices)).setText(mDevIds);
        findViewById(R.id.tv_repeat).setOnClickListener(v -> mPresenter.openDayModeOption(mLoops));
        // An empty id string is turned into an empty array instead of being split, so the selector
        // starts with nothing checked.
        findViewById(R.id.tv_devices).setOnClickListener(v -> mPresenter.openDeviceSelector(TextUtils.isEmpty(mDevIds) ? new String[0] : mDevIds.split(",")));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        // Click listeners reference mPresenter only on tap, after this assignment.
        mPresenter = new NoDisturbTimerPresenter(this, this);
    }

    private void save() {
        // The two fields are joined as text with no validation, for example 22:00 and 07:00 become
        // 22:00-07:00.
        String time = mStart.getText() + "-" + mEnd.getText();
        // A null mAlarm means a new period. Otherwise the stored alarm's id selects which period
        // to update.
        if (mAlarm == null) {
            mPresenter.saveAlarm(PhoneUtil.getDeviceID(this), time, mLoops, mDevIds);
        } else {
            mPresenter.updateAlarm(mAlarm.getId(), PhoneUtil.getDeviceID(this), time, mLoops, mDevIds);
        }
    }

    @Override
    public void saveAlarmSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setRepeateTime(String dayMode) {
        mLoops = dayMode;
        ((TextView) findViewById(R.id.tv_repeat)).setText(dayMode);
    }

    @Override
    public void setSelectedDevice(Set<String> devIds) {
        // Joins the set in its own iteration order, for example {a, b} becomes a,b. This is the
        // same format save sends and onCreate splits.
        mDevIds = TextUtils.join(",", devIds);
        ((TextView) findViewById(R.id.tv_devices)).setText(mDevIds);
    }

    /** 保存未成功时提示 */
    @Override
    public void showLoading(boolean show) {
        ((TextView) findViewById(R.id.tv_error)).setText(show ? "" : getString(R.string.personal_nodisturb_save_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "NoDisturbSettingActivity";
    }
}
