/*
 * Lists the devices from the presenter as checkboxes and keeps a set of ticked device ids. Ids
 * passed in under extra_choose_day_mode start ticked. Save hands the set to the presenter and
 * closes the page. This page sets no result of its own.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.INodisturbDeviceView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.NodisturbDevicePresenter;

/**
 * 免打扰涉及的设备：勾选后返回所选设备 id
 */
public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView {
    private NodisturbDevicePresenter mPresenter;
    /**
     * A linked set ignores duplicates and keeps the order ids were added, which is the order the
     * setting page later joins with commas.
     */
    private final Set<String> mSelected = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_check_list);
        // The incoming ids go into the set before the list loads, so refreshDeviceList can
        // pre-tick them.
        String[] chosen = getIntent().getStringArrayExtra("extra_choose_day_mode");
        if (chosen != null) {
            mSelected.addAll(Arrays.asList(chosen));
        }
        // Only the presenter receives the selection before finish.
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            mPresenter.setSelectedDevices(mSelected);
            finish();
        });
        mPresenter = new NodisturbDevicePresenter(this, this);
        mPresenter.loadDeviceList();
    }

    @Override
    public void refreshDeviceList(ArrayList devices) {
        LinearLayout list = findViewById(R.id.check_list);
        list.removeAllViews();
        for (final DeviceBean device : (List<DeviceBean>) devices) {
            CheckBox box = new CheckBox(this);
            box.setText(device.getName());
            // setChecked runs before the listener is attached, so pre-ticking does not touch the
            // set.
            box.setChecked(mSelected.contains(device.getDevId()));
            // Ticking adds the id and unticking removes it. Ids passed in for devices missing from
            // the list stay in the set.
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    mSelected.add(device.getDevId());
                } else {
                    mSelected.remove(device.getDevId());
                }
            });
            list.addView(box);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "NodisturbDeviceActivity";
    }
}
