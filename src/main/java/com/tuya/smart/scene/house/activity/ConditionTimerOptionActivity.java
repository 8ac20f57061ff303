/*
 * Screen where the user picks repeat days from a list. The starting selection is a seven-character
 * string taken from the "extra_choose_day_mode" extra, or "0000000" if that extra is missing or
 * empty. RepeatDaysPresenter keeps the selection, toggles a day on each list tap and keeps the
 * adapter updated. Pressing back lets the presenter deliver its result before the screen closes.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.TimerOptionAdapter;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.RepeatDaysPresenter;

public class ConditionTimerOptionActivity extends BaseActivity {
    private static final String TAG = "ConditionTimerOptionActivity";
    private RepeatDaysPresenter mPresenter;
    /**
     * The extra read on entry uses a different key, "extra_choose_day_mode".
     */
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    /**
     * Used when the incoming extra is null or empty. The same string seeds both the presenter and
     * the adapter.
     */
    private String mItemOption = "0000000";
    private ListView mLv_choose_clock_day;
    private TextView mTv_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scene_activity_condition_timer_option);

        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
        initPresenter();
        initData();
    }

    private void initView() {
        mLv_choose_clock_day = (ListView) findViewById(R.id.lv_choose_clock_day);
        mTv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    private void initPresenter() {
        mPresenter = new RepeatDaysPresenter(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_choose_day_mode"))) {
            mItemOption = getIntent().getStringExtra("extra_choose_day_mode");
        }
        // Runs before initData, so the presenter already holds the selection when it is given the
        // adapter.
        mPresenter.setSelectedDays(mItemOption);
    }

    private void initData() {
        setTitle(R.string.repeat);

        TimerOptionAdapter adapter = new TimerOptionAdapter(this, mItemOption);
        mLv_choose_clock_day.setAdapter(adapter);
        mPresenter.updateAdapter(adapter);

        mLv_choose_clock_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.toggleDay(view, position);
            }
        });

        // The tip is hidden in effective-period mode and shown otherwise.
        mTv_tip.setVisibility(mPresenter.isEffectivePeriodMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The presenter delivers its result and is torn down before the base back handling closes
        // the screen.
        mPresenter.finishWithResult();
        mPresenter.onDestroy();
        super.onBackPressed();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
