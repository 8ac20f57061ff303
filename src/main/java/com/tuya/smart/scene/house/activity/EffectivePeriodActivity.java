/*
 * Lets the user choose when a scene condition is in effect: all day, daytime, night or a custom
 * start–end time, plus repeat days and a location city. The chosen interval, start and end times
 * and time zone live in this activity's fields. EffectivePeriodPresenter reads them through the
 * getters, restores them through the setters and initChooseState, and handles location choice, the
 * day picker and activity results. Custom times are edited in a dialog of four number pickers and
 * reach the fields only on confirm. The toolbar item checks that daytime or night has a city, then
 * asks the presenter to save and closes.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IEffectivePeriodView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.location.TuyaLocationManager;

import java.util.Locale;
import java.util.TimeZone;

import unnamed.AccountUtil;
import unnamed.EffectivePeriodPresenter;
import unnamed.SceneTimeFormatUtils;

public class EffectivePeriodActivity extends BaseActivity implements View.OnClickListener, IEffectivePeriodView {
    /**
     * Built in initPresenter, which onCreate calls after initView, so the view fields are already
     * bound when the presenter receives this view.
     */
    private EffectivePeriodPresenter mEffectivePeriodPresenter;
    private ImageView mImgAllDay, mImgDay, mImgNight, mImgCustom;
    /**
     * Order matters: index 0..3 is all day, daytime, night, custom, matching the indices used by
     * setChoose and initChooseState.
     */
    private ImageView[] imageViews;
    private TextView mCityName;
    private TextView mTvRrepeatSetting;
    private TextView mTvCustom;
    /**
     * One of "allDay", "daytime", "night" or "custom", or null until a row is picked or the
     * presenter restores a value.
     */
    private String timeInterval;
    /**
     * Kept as zero-padded "HH:mm" text; initDialog splits it on ":" and parses both parts, so it
     * must be non-null and in that form before the custom dialog opens.
     */
    private String startTime;
    private String endTime;
    /**
     * Set from the device default time zone when a custom period is confirmed, or by the presenter
     * through setTimeZoneId.
     */
    private String timeZoneId;

    @Override
    protected String getPageName() {
        return EffectivePeriodActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initToolbar runs before initMenu so the menu has a toolbar to attach to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_effective_period);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mEffectivePeriodPresenter = new EffectivePeriodPresenter(this, this);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    private void initView() {
        setTitle(R.string.scene_valid_time);
        mCityName = (TextView) findViewById(R.id.tv_city_name);
        mTvRrepeatSetting = (TextView) findViewById(R.id.tv_add_period_repeat_setting);
        mImgAllDay = (ImageView) findViewById(R.id.iv_choose_all_day);
        mImgDay = (ImageView) findViewById(R.id.iv_choose_day);
        mImgNight = (ImageView) findViewById(R.id.iv_choose_night);
        mImgCustom = (ImageView) findViewById(R.id.iv_choose_custom);
        mTvCustom = (TextView) findViewById(R.id.tv_custom);

        imageViews = new ImageView[]{mImgAllDay, mImgDay, mImgNight, mImgCustom};

        findViewById(R.id.fl_location).setOnClickListener(this);
        findViewById(R.id.rl_all_day).setOnClickListener(this);
        findViewById(R.id.rl_day).setOnClickListener(this);
        findViewById(R.id.rl_night).setOnClickListener(this);
        findViewById(R.id.rl_custom).setOnClickListener(this);
        findViewById(R.id.fl_add_period_repeat).setOnClickListener(this);
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Daytime and night need a location: saving is blocked only when both the shown
                // city name and the presenter's city id are empty. Example: "night", empty city
                // text and empty id gives the error toast and the screen stays open; "allDay",
                // "custom" or null always saves and finishes.
                if ((TextUtils.equals(timeInterval, "daytime") || TextUtils.equals(timeInterval, "night"))
                        && TextUtils.isEmpty(mCityName.getText().toString())
                        && TextUtils.isEmpty(mEffectivePeriodPresenter.getCityId2())) {
                    showToast(R.string.scene_effective_period_err);
                } else {
                    mEffectivePeriodPresenter.saveCondition();
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_location) {
            mEffectivePeriodPresenter.chooseLocation();

        } else if (id == R.id.rl_all_day) {
            // setChoose runs first because it also resets the stored times for non-custom rows.
            setChoose(0);
            timeInterval = "allDay";

        } else if (id == R.id.rl_day) {
            setChoose(1);
            timeInterval = "daytime";

        } else if (id == R.id.rl_night) {
            setChoose(2);
            timeInterval = "night";

        } else if (id == R.id.rl_custom) {
            // setChoose(3) keeps the current startTime and endTime, so the dialog opens on the
            // last stored period.
            setChoose(3);
            initDialog(v);
            timeInterval = "custom";

        } else if (id == R.id.fl_add_period_repeat) {
            mEffectivePeriodPresenter.openDayPicker();
        }
    }

    /**
     * Shows a picker dialog seeded from startTime and endTime. While open it changes only its own
     * text views; the fields change in onConfirmClick, and cancel discards the edits.
     */
    private void initDialog(View resourceView) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.scene_dialog_effective_period, null);
        final TextView startTimeView = (TextView) dialogView.findViewById(R.id.start_time);
        final TextView endTimeView = (TextView) dialogView.findViewById(R.id.end_time);
        final TextView dayView = (TextView) dialogView.findViewById(R.id.tv_day);
        final NumberPicker startHour = (NumberPicker) dialogView.findViewById(R.id.start_hour);
        final NumberPicker startMinute = (NumberPicker) dialogView.findViewById(R.id.start_minute);
        final NumberPicker endHour = (NumberPicker) dialogView.findViewById(R.id.end_hour);
        final NumberPicker endMinute = (NumberPicker) dialogView.findViewById(R.id.end_minute);

        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
        // Zero-padded "HH:mm" strings compare in time order, so an end before the start means the
        // period crosses midnight. Example: start "23:00", end "22:00" gives a negative result and
        // the next-day label.
        if (endTime.compareTo(startTime) < 0) {
            dayView.setText(getResources().getString(R.string.scene_next_day));
        } else {
            dayView.setText(getResources().getString(R.string.scene_today));
        }
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");

        startHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads picker labels to two digits, so 7 shows as "07".
                return String.format(Locale.US, "%02d", value);
            }
        });
        startHour.setMaxValue(23);
        startHour.setMinValue(0);
        // Example: startTime "07:30" gives startTimes {"07","30"} and hour 7.
        startHour.setValue(Integer.parseInt(startTimes[0]));
        startHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new hour; the minute comes from the other picker and both are padded
                // by hand. Example: hour 7 with minute 5 builds "07:05", and the day label is
                // recomputed against the current end text.
                String formatTime = (i1 < 10 ? "0" + i1 : i1)
                        + ":"
                        + (startMinute.getValue() < 10 ? "0" + startMinute.getValue() : startMinute.getValue());
                startTimeView.setText(formatTime);
                dayView.setText(SceneTimeFormatUtils.getPeriodText(EffectivePeriodActivity.this, formatTime, endTimeView.getText().toString()));
            }
        });

        startMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        startMinute.setMaxValue(59);
        startMinute.setMinValue(0);
        startMinute.setValue(Integer.parseInt(startTimes[1]));
        startMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Same rebuild as the hour listener, but the new value is the minute and the hour
                // is read from its picker.
                String formatTime = (startHour.getValue() < 10 ? "0" + startHour.getValue() : startHour.getValue())
                        + ":"
                        + (i1 < 10 ? "0" + i1 : i1);
                startTimeView.setText(formatTime);
                dayView.setText(SceneTimeFormatUtils.getPeriodText(EffectivePeriodActivity.this, formatTime, endTimeView.getText().toString()));
            }
        });

        // The range is set before setValue so the parsed hour fits inside it.
        endHour.setMaxValue(23);
        endHour.setMinValue(0);
        endHour.setValue(Integer.parseInt(endTimes[0]));
        endHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        endHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // The end-time listeners recompute the day label with the current start text, so
                // start and end edits both keep it in step.
                String formatTime = (i1 < 10 ? "0" + i1 : i1)
                        + ":"
                        + (endMinute.getValue() < 10 ? "0" + endMinute.getValue() : endMinute.getValue());
                endTimeView.setText(formatTime);
                dayView.setText(SceneTimeFormatUtils.getPeriodText(EffectivePeriodActivity.this, startTimeView.getText().toString(), formatTime));
            }
        });

        endMinute.setMaxValue(59);
        endMinute.setMinValue(0);
        endMinute.setValue(Integer.parseInt(endTimes[1]));
        endMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        endMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String formatTime = (endHour.getValue() < 10 ? "0" + endHour.getValue() : endHour.getValue())
                        + ":"
                        + (i1 < 10 ? "0" + i1 : i1);
                endTimeView.setText(formatTime);
                dayView.setText(SceneTimeFormatUtils.getPeriodText(EffectivePeriodActivity.this, startTimeView.getText().toString(), formatTime));
            }
        });
        FamilyDialogUtils.showCustomDialog(this, dialogView, resourceView, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Commits the dialog's times to the fields; the time zone is the device default at
                // the moment of confirming.
                startTime = startTimeView.getText().toString();
                endTime = endTimeView.getText().toString();
                timeZoneId = TimeZone.getDefault().getID();
                // Summary reads "start—end dayLabel zone".
                mTvCustom.setText(startTime + "—" + endTime
                        + " " + dayView.getText().toString() + " "
                        + SceneTimeFormatUtils.getTimeZoneText(timeZoneId));
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * @param index :0<allday>,1<daytime>,2<night>,3<custom>
     */
    private void setChoose(int index) {
        // Shows and tints only the chosen check icon and hides the other three.
        for (int i = 0; i < imageViews.length; i++) {
            if (i == index) {
                imageViews[i].setVisibility(View.VISIBLE);
                imageViews[i].setColorFilter(getResources().getColor(R.color.uispecs_check_color));
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
        // Any non-custom choice sets the full-day range "00:00"–"23:59" and restores the custom
        // row's default subtitle; index 3 keeps the stored times.
        if (index != 3) {
            startTime = "00:00";
            endTime = "23:59";
            mTvCustom.setText(getResources().getString(R.string.scene_custom_sub));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the presenter after the base class sees it.
        mEffectivePeriodPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setRepeateTime(String key) {
        // key has seven '0'/'1' characters; four presets get fixed labels ("1111111" every day,
        // "0111110" weekdays, "1000001" weekend, "0000000" once), and any other pattern is
        // formatted by AccountUtil.formatRepeatDays.
        if (TextUtils.equals(key, "1111111")) {
            mTvRrepeatSetting.setText(R.string.everyday);
        } else if (TextUtils.equals(key, "0111110")) {
            mTvRrepeatSetting.setText(R.string.weekday);
        } else if (TextUtils.equals(key, "1000001")) {
            mTvRrepeatSetting.setText(R.string.weekend);
        } else if (TextUtils.equals(key, "0000000")) {
            mTvRrepeatSetting.setText(R.string.clock_timer_once);
        } else {
            mTvRrepeatSetting.setText(AccountUtil.formatRepeatDays(EffectivePeriodActivity.this, key));
        }
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setStartTime(String start) {
        startTime = start;
    }

    @Override
    public void setEndTime(String end) {
        endTime = end;
    }

    @Override
    public String getTimeInterval() {
        return timeInterval;
    }

    @Override
    public void initChooseState(String timeInterval) {
        // For "custom", the summary is built from the stored start, end and time zone, so the
        // presenter must set those through the setters before calling this.
        if (TextUtils.equals(timeInterval, "allDay")) {
            setChoose(0);
        } else if (TextUtils.equals(timeInterval, "daytime")) {
            setChoose(1);
        } else if (TextUtils.equals(timeInterval, "night")) {
            setChoose(2);
        } else if (TextUtils.equals(timeInterval, "custom")) {
            setChoose(3);
            // The day label comes from SceneTimeFormatUtils.getPeriodText here, as the dialog is
            // not open.
            mTvCustom.setText(startTime + "—" + endTime + " "
                    + SceneTimeFormatUtils.getPeriodText(this, startTime, endTime) + " "
                    + SceneTimeFormatUtils.getTimeZoneText(timeZoneId));
        }
        // Stored even when it matches none of the four values; then no row is checked.
        this.timeInterval = timeInterval;
    }

    @Override
    public String getTimeZone() {
        return timeZoneId;
    }

    @Override
    public void setTimeZoneId(String timeZone) {
        timeZoneId = timeZone;
    }

    @Override
    public void setLocationCityName(String cityName) {
        mCityName.setText(cityName);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean bean) {
        mCityName.setText(bean.getCity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled: when the first permission is granted, the location
        // manager is asked to refresh; a denial or any other code does nothing.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TuyaLocationManager.getInstance(this).updateLocaltion();
                }
                break;
            }
            default: {
            }
        }
    }
}
