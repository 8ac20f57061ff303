/*
 * Drives the alarm do-not-disturb page: a master switch, plus a list of time periods that is shown
 * only when the switch is on. The presenter loads the state and calls back changeNoDisturbStatus,
 * showNodisturbListView, refreshNoDisturbList and refreshNoditurbList. A tap opens the setting
 * page to edit a period, the add button opens it for a new one, and a long press deletes. Results
 * from the setting page go back through handleActivityResult.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.view.INoDisturbView;

import java.util.ArrayList;

import unnamed.NoDisturbPresenter;

/**
 * 告警免打扰：总开关；开启时列出时段，可新增、编辑、删除
 */
public class NoDisturbActivity extends BaseActivity implements INoDisturbView {
    private NoDisturbPresenter mPresenter;
    private Switch mSwitch;
    /**
     * True only while the code sets the switch itself. It stops that programmatic change from
     * being sent back to the presenter as if the user had toggled it.
     */
    private boolean mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_no_disturb);
        mSwitch = findViewById(R.id.sw_no_disturb);
        // The checked-change listener fires for both user and programmatic changes, so it checks
        // mBinding first.
        mSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!mBinding) {
                mPresenter.setNoDisturbEnabled(checked);
            }
        });
        // Passing true with no alarm opens the setting page in new-period mode. Rows pass false
        // with their alarm to edit it.
        findViewById(R.id.btn_add_alarm).setOnClickListener(v -> mPresenter.openSettingPage(this, true, null));
        mPresenter = new NoDisturbPresenter(this, this);
        mPresenter.requestDeviceList();
    }

    @Override
    public void changeNoDisturbStatus(boolean enabled) {
        // Setting the flag around setChecked suppresses the listener. Without it, showing the
        // server state would call setNoDisturbEnabled again.
        mBinding = true;
        mSwitch.setChecked(enabled);
        mBinding = false;
    }

    @Override
    public void showNodisturbListView(boolean show) {
        // The switch is synced without triggering the listener, and the list is loaded only when
        // it becomes visible.
        changeNoDisturbStatus(show);
        findViewById(R.id.layout_nodisturb_list).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mPresenter.loadNoDisturbList();
        }
    }

    @Override
    public void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list) {
        LinearLayout container = findViewById(R.id.ll_alarm_list);
        container.removeAllViews();
        for (final DeviceAlarmNotDisturbVO alarm : list) {
            View row = getLayoutInflater().inflate(R.layout.personal_item_menu, container, false);
            ((TextView) row.findViewById(R.id.menu_title)).setText(alarm.getStartTime() + "-" + alarm.getEndTime());
            ((TextView) row.findViewById(R.id.menu_subtitle)).setText(alarm.getLoops());
            // Each row's lambda captures its own alarm, so a tap edits exactly that period.
            row.setOnClickListener(v -> mPresenter.openSettingPage(this, false, alarm));
            // A long press deletes straight away with no confirmation. Returning true consumes the
            // press so no click follows.
            row.setOnLongClickListener(v -> {
                mPresenter.deleteAlarm(alarm.getId());
                return true;
            });
            container.addView(row);
        }
    }

    @Override
    public void refreshNoditurbList() {
        // Reloads the whole list from the presenter, for example after a delete or save.
        mPresenter.loadNoDisturbList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter, which opened the setting page, can react to its result.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "NoDisturbActivity";
    }
}
