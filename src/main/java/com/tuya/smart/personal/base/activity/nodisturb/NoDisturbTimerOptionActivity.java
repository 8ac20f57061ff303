/*
 * Lets the user tick weekdays and returns them under extra_choose_day as a string of 0s and 1s,
 * with one character per entry of personal_week_days. The incoming extra_choose_day_mode string
 * pre-ticks the boxes, and Save builds the result from the checkbox order.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;

/**
 * 重复的星期：周日到周六，结果为 7 位 0/1
 */
public class NoDisturbTimerOptionActivity extends BaseActivity {
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_check_list);
        mList = findViewById(R.id.check_list);
        String mode = getIntent().getStringExtra("extra_choose_day_mode");
        String[] days = getResources().getStringArray(R.array.personal_week_days);
        for (int i = 0; i < days.length; i++) {
            CheckBox day = new CheckBox(this);
            day.setText(days[i]);
            // Character i ticks day i only when it is '1'. A null or shorter string leaves the
            // remaining days unticked, so for example 1000001 ticks just the first and last.
            day.setChecked(mode != null && mode.length() > i && mode.charAt(i) == '1');
            mList.addView(day);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            StringBuilder dayMode = new StringBuilder();
            // Children are read in insertion order, so the result has one character per day in the
            // same order the string was read.
            for (int i = 0; i < mList.getChildCount(); i++) {
                dayMode.append(((CheckBox) mList.getChildAt(i)).isChecked() ? '1' : '0');
            }
            setResult(RESULT_OK, new Intent().putExtra("extra_choose_day", dayMode.toString()));
            finish();
        });
    }

    @Override
    protected String getPageName() {
        return "NoDisturbTimerOptionActivity";
    }
}
