/*
 * Lets the user set a scene condition's value, either with an operator picker and a number picker
 * or by choosing a location city. initPresenter installs a PlaceConditionPresenter, which then
 * drives the screen through showNumPicker, showOperateList, the default-value setters and the
 * location methods. The value picker always holds an index. showNumPicker, setNumPikerDefaultValue
 * and getChoose share one mapping between index and raw value, chosen by the presenter's percent
 * flags. The Next menu item saves and closes, unless a location condition has no city yet.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.location.TuyaLocationManager;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BrightnessUtil;
import unnamed.ConditionUpdateHelper;
import unnamed.PlaceConditionPresenter;
import unnamed.ToastUtil;

public class ConditionOperateListActivity extends OperateListActivity implements IOperateListView {

    /**
     * Request code matched in onRequestPermissionsResult for the location permission prompt.
     */
    public static final int PERMISSION_LOCATION = 1;
    private NumberPicker mValueNumberPicker;
    private NumberPicker mOperateNumberPicker;

    private View mConditionNumberPicker;
    private View mLocation;
    private TextView mCityName;

    /**
     * Top index of the value picker, set in showNumPicker: 100 in the percent modes, otherwise the
     * number of steps in the raw range.
     */
    private int mMapMaxValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new PlaceConditionPresenter(this,this);
        // Outside task mode the presenter is asked to show the operate view right away.
        if (!mPresenter.isTaskMode()) {
            mPresenter.showOperateView();
        }
    }

    @Override
    protected void initMenu() {
        super.initMenu();
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                PlaceConditionPresenter presenter = (PlaceConditionPresenter)mPresenter;
                // A location-type condition with an empty city label cannot be saved; the location
                // permission message is shown instead.
                if (TextUtils.isEmpty(mCityName.getText())&&presenter.isLocationType()){
                    ToastUtil.showToast(ConditionOperateListActivity.this,R.string.location_permission);
                }else {
                    // Saving comes first, so the condition is stored before the screen closes and
                    // condition listeners are notified.
                    saveOperation();
                    next_finish();
                    finish();
                    ConditionUpdateHelper.notifyConditionChanged();
                }
                return true;
            }
        });
    }

    public boolean isCityEmpty() {
        return TextUtils.isEmpty(mCityName.getText());
    }


    @Override
    protected void initView() {
        super.initView();

        mConditionNumberPicker =  findViewById(R.id.rl_condition_number_picker);

        mValueNumberPicker = (NumberPicker) findViewById(R.id.np_condition_integer_choose);
        mOperateNumberPicker = (NumberPicker) findViewById(R.id.np_condition_operater_choose);
        mOperateNumberPicker.disableInput();
        mValueNumberPicker.disableInput();

        // location view
        mLocation = findViewById(R.id.fl_location);
        mCityName = (TextView) findViewById(R.id.tv_city_name);

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlaceConditionPresenter) mPresenter).onLocationClick();
            }
        });
    }

    @Override
    public void showNumPicker(int maxValue, int minValue, int step) {

        // The raw range is kept in inherited fields because setNumPikerDefaultValue and getChoose
        // reuse it to convert between index and value.
        this.mNumberMinValue = minValue;
        this.mNumberMaxValue = maxValue;
        this.mNumberStep = step;

        int startIndex = 0;
        NumberPicker.Formatter formatter;
        if (mPresenter.isPercentEnabled()) {
            mMapMaxValue = 100;
            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else if (mPresenter.isPercentOneEnabled()) {
            // In this percent mode the picker starts at index 1, so 0% cannot be picked.
            startIndex = 1;
            mMapMaxValue = 100;
            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else {
            // Example: min 0, max 1000, step 10 gives indices 0 to 100, and index 25 shows
            // getShowValue(25) plus the unit. Integer division drops a partial last step (max 1005
            // still gives 100), and a step of 0 throws.
            mMapMaxValue = (mNumberMaxValue - mNumberMinValue)/mNumberStep;
            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value)) + mPresenter.getUnit();
                }
            };
        }
        // The number picker takes the place of the operator list view.
        setViewGone(mOperateList);
        setViewVisible(mConditionNumberPicker);

        mValueNumberPicker.setFormatter(formatter);
        mValueNumberPicker.setMinValue(startIndex);
        mValueNumberPicker.setMaxValue(mMapMaxValue);
    }

    @Override
    public void setNumPikerDefaultValue(int value) {
        // Values below the minimum fall back to index 0.
        int index = 0;
        if (value >= mNumberMinValue) {
            if (mPresenter.isPercentEnabled()) {
                index = BrightnessUtil.valueToPercent(value, mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOneEnabled()) {
                index = BrightnessUtil.valueToPercentFromOne(value, mNumberMinValue, mNumberMaxValue);
            } else {
                // Example: min 0, step 10, value 250 gives index 25. A value between steps, such
                // as 255, rounds down to the same index.
                index = (value - mNumberMinValue) / mNumberStep;
            }
        }
        mValueNumberPicker.setValue(index);
    }

    @Override
    public Object getChoose(boolean isNumPicker) {
        if (isNumPicker) {
            //get number
            if (mPresenter.isPercentEnabled()) {
                return BrightnessUtil.percentToValue(mValueNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOneEnabled()) {
                return BrightnessUtil.percentFromOneToValue(mValueNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            } else {
                // Inverse of the index mapping: index 25 with min 0 and step 10 returns 250, boxed
                // as an Integer.
                return mNumberMinValue + mValueNumberPicker.getValue() * mNumberStep;
            }

        } else {
            //get choose
            return getChooseKey();
        }

    }

    @Override
    public void showOperateList(List<String> operateList) {
        super.showOperateList(operateList);
        // An empty list leaves the operator picker unconfigured, since size() - 1 would make its
        // maximum -1.
        if (!operateList.isEmpty()) {
            mOperateNumberPicker.setMinValue(0);
            mOperateNumberPicker.setMaxValue(operateList.size() - 1);
            String[] operateStrings = AppContextHolder.toStringArray(operateList);
            mOperateNumberPicker.setDisplayedValues(operateStrings);
        }
    }

    @Override
    public void setOperatePickerDefaultValue(int index) {
        mOperateNumberPicker.setValue(index);
    }

    @Override
    public int getOperater() {
        // Returns the operator's position in the list given to showOperateList, not its text.
        return mOperateNumberPicker.getValue();
    }

    @Override
    public void showLocation() {
        setViewVisible(mLocation);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean address) {
        // The parent receives the whole address first; only the city is shown here.
        super.setLocationCityName(address);
        mCityName.setText(address.getCity());
    }

    @Override
    public void setLocationCityName(String cityName) {
        mCityName.setText(cityName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the location request code is handled, and only a granted first result triggers a
        // location update. A denial leaves the city label as it was.
        if (requestCode == PERMISSION_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TuyaLocationManager.getInstance(this).updateLocaltion();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed on only when the presenter is a PlaceConditionPresenter, which
        // interprets the request and result codes.
        if(mPresenter instanceof PlaceConditionPresenter)
            ((PlaceConditionPresenter) mPresenter).handleMapResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "ConditionOperateListActivity";
    }
}
