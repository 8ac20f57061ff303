/*
 * Screen for picking the time of day and the repeat days of a timer condition. onCreate finds the
 * views and sets up the AM/PM picker before it creates TimerConditionPresenter. The presenter sets
 * the hour range and the starting time through updateTimeMode, and the repeat label through
 * setRepeatShowTime. getHour and getMinute read the pickers back, with getHour giving the hour in
 * 24-hour form. The toolbar's next item asks the presenter to save and then closes the screen, and
 * a tap on the repeat row asks the presenter to open the day options.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IConditionTimerView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.Locale;

import unnamed.AccountUtil;
import unnamed.TimerConditionPresenter;

public class ConditionTimerActivity extends BaseActivity implements View.OnClickListener, IConditionTimerView {
    /**
     * Receives this activity both as context and as view. It is assigned only in initPresenter,
     * which runs at the end of onCreate, so the menu, click and result handlers rely on it being
     * set by then.
     */
    private TimerConditionPresenter mConditionTimerPresenter;
    private NumberPicker mNp_meridiem;
    private NumberPicker mNp_hour;
    private NumberPicker mNp_minute;
    private RelativeLayout mRl_add_alarm_repeat;
    private TextView mTv_add_alarm_repeat_setting;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_12 = 12;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_24 = 23;
    /**
     * Default picker hour, which setNumberPicker replaces with the hour from the time string.
     */
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;
    /**
     * Set only by updateTimeMode. While it is null, getHour and setNumberPicker act as in 24-hour
     * mode, because the value does not equal MODE_12.
     */
    private IConditionTimerView.TimeMode mTimeMode;
    @Override
    protected String getPageName() {
        return ConditionTimerActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_timer);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        initView();
        initData();
        initPresenter();
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The screen closes right after saveCondition returns, with no check of the picked
                // values.
                mConditionTimerPresenter.saveCondition();
                finish();
                return true;
            }
        });
    }

    private void initView() {
        setTitle(R.string.timer);
        mRl_add_alarm_repeat = (RelativeLayout) findViewById(R.id.rl_add_alarm_repeat);
        mTv_add_alarm_repeat_setting = (TextView) findViewById(R.id.tv_add_alarm_repeat_setting);
        mNp_meridiem = (NumberPicker) findViewById(R.id.np_meridiem);
        mNp_hour = (NumberPicker) findViewById(R.id.np_hour);
        mNp_minute = (NumberPicker) findViewById(R.id.np_minute);
    }

    private void initPresenter() {
        mConditionTimerPresenter = new TimerConditionPresenter(this, this);
    }

    private void initData() {
        // Value 0 stands for AM and 1 for PM. setNumberPicker and getHour both depend on this
        // mapping.
        mNp_meridiem.setMaxValue(1);
        mNp_meridiem.setMinValue(0);
        mNp_meridiem.setValue(0);
        mNp_meridiem.disableInput();
        mNp_meridiem.setDisplayedValues(new String[]{getString(R.string.timer_am), getString(R.string.timer_pm)});
        mRl_add_alarm_repeat.setOnClickListener(this);
    }

    @Override
    public void updateTimeMode(IConditionTimerView.TimeMode timeMode, boolean isFirstEnter, String time) {
        // 设置 Hour Picker 显示内容
        mTimeMode = timeMode;
        // Locale.US with %02d shows ASCII digits padded to two places, so 8 shows as "08".
        mNp_hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // MODE_24 allows hours 0 to 23. Any other mode allows 1 to 12, and the meridiem picker
        // supplies AM or PM.
        if (mTimeMode == IConditionTimerView.TimeMode.MODE_24) {
            mNp_hour.setMaxValue(MAX_HOUR_24);
            mNp_hour.setMinValue(MIN_HOUR_24);
        } else {
            mNp_hour.setMaxValue(MAX_HOUR_12);
            mNp_hour.setMinValue(MIN_HOUR_12);
        }

        mNp_hour.setValue(NORMAL_HOUR);

        // 设置 Minute Picker 显示内容
        mNp_minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        mNp_minute.setMinValue(MIN_MINUTE);
        mNp_minute.setMaxValue(MAX_MINUTE);
        mNp_minute.setValue(NORMAL_MINUTE);

        // The time string is applied last, after the ranges and defaults are set, so its values go
        // into pickers that are already configured.
        setNumberPicker(time);
    }

    @Override
    public String setRepeatShowTime(String loops) {
        // Four fixed seven-character patterns map to fixed labels. Every other string is formatted
        // by AccountUtil.formatRepeatDays. The method returns the text now shown, so the caller
        // gets the same label the user sees.
        if (TextUtils.equals(loops, "0111110")) {
            mTv_add_alarm_repeat_setting.setText(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            mTv_add_alarm_repeat_setting.setText(R.string.weekend);
        } else if (TextUtils.equals(loops, "1111111")) {
            mTv_add_alarm_repeat_setting.setText(R.string.everyday);
        } else if (TextUtils.equals(loops, "0000000")) {
            mTv_add_alarm_repeat_setting.setText(R.string.clock_timer_once);
        } else {
            mTv_add_alarm_repeat_setting.setText(AccountUtil.formatRepeatDays(this, loops));
        }
       return mTv_add_alarm_repeat_setting.getText().toString();
    }


    /**
     * Expects the time as "hour:minute". When the hour part is longer than two characters, only
     * its last two are parsed, so "108:30" gives hour 8 and minute 30.
     */
    private void setNumberPicker(String time) {
        String[] timeValue = time.split(":");
       int hour;
        mNp_minute.setValue(Integer.parseInt(timeValue[1]));
        if(timeValue[0].length()>2){
            hour = Integer.parseInt(timeValue[0].substring(timeValue[0].length() - 2, timeValue[0].length()));
        }else{
            hour =Integer.parseInt(timeValue[0]);
        }
        // Converts 24-hour input for the 12-hour pickers: 0 becomes 12 AM, 12 stays 12 PM, and 13
        // to 23 become 1 to 11 PM. For example, 18 becomes 6 PM.
        if (mTimeMode == IConditionTimerView.TimeMode.MODE_12) {
            mNp_meridiem.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour = hour - 12;
                }
                mNp_meridiem.setValue(1);
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                mNp_meridiem.setValue(0);
            }
        } else {
            // In 24-hour mode the meridiem picker is hidden and the parsed hour goes into the
            // picker unchanged.
            mNp_meridiem.setVisibility(View.GONE);
        }
        mNp_hour.setValue(hour);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_add_alarm_repeat) {
            mConditionTimerPresenter.openDayOption();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled the result, so the presenter sees every
        // result this screen receives.
        mConditionTimerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reverses the conversion in setNumberPicker: 12 PM gives 12, 6 PM gives 18, and 12 AM gives
     * 0. A time set through setNumberPicker therefore reads back as the same 24-hour value.
     */
    @Override
    public int getHour() {
        int hour = mNp_hour.getValue();
        if (mTimeMode == IConditionTimerView.TimeMode.MODE_12) {
            if (mNp_meridiem.getValue() == 1) {
                if (hour == MAX_HOUR_12) {
                    hour = 12;
                } else {
                    hour += 12;
                }
            } else {
                if (hour == MAX_HOUR_12) {
                    hour = 0;
                }
            }
        }
        return hour;
    }

    /**
     * Returns the localized AM label when the meridiem picker is at 0, and the PM label for any
     * other value.
     */
    public String getMeridiem() {
        int meridiem = mNp_meridiem.getValue();
        if (meridiem == 0) {
            return getString(R.string.timer_am);
        } else {
            return getString(R.string.timer_pm);
        }
    }

    @Override
    public int getMinute() {
        return mNp_minute.getValue();
    }
}
