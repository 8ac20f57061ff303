/*
 * Lets the user set a value for an operation, either by picking from a list of options or with
 * number pickers, and saves it when the user leaves by back. A presenter drives the screen. It
 * calls showChooseList or showNumPicker to choose the mode, calls setNumPikerDefaultValue to
 * preset the pickers, and reads the result back through getChoose. Raw values appear in one of
 * three ways: as picker positions where position p stands for min + p × step, as a percentage, or
 * split over hour, minute and second pickers. Back press runs saveOperation, except in
 * ConditionOperateListActivity.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.OperateAdapter;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrightnessUtil;
import unnamed.ConditionUpdateHelper;
import unnamed.OperateListPresenter;
import unnamed.SceneTimeFormatUtils;

/**
 *
 * 操作列表封装（包括对应的数值版）
 *
 */
public class OperateListActivity extends BaseActivity implements IOperateListView {

    /**
     * Single picker used for percent and stepped modes; the three pickers below are used together
     * in hour/minute/second mode.
     */
    private NumberPicker mNumberPicker_choose;

    private NumberPicker mNumberPicker_hour;
    private NumberPicker mNumberPicker_minute;
    private NumberPicker mNumberPicker_second;
    private LinearLayout mLlNpsTime;


    /**
     * Raw range and step from the presenter's last showNumPicker call, used to convert between raw
     * values and picker positions.
     */
    protected int mNumberMinValue = 0;
    protected int mNumberMaxValue = 0;
    protected int mNumberStep = 0;

    private View mNumberPickLayout;
    protected RecyclerView mOperateList;
    protected OperateAdapter mAdapter;

    protected OperateListPresenter mPresenter;

    /**
     * Highest picker position: 100 in the percent modes, otherwise the number of whole steps in
     * the range.
     */
    private int mMapMaxValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_operate_list);
        initToolbar();
        initMenu();
        initView();
        initPresenter();

    }

    protected void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    protected void initPresenter() {
        mPresenter = new OperateListPresenter(this, this);
        // The operate view is shown immediately only outside task mode.
        if (!mPresenter.isTaskMode()) {
            mPresenter.showOperateView();
        }
    }

    protected void initView() {

        //普通版布局
        mNumberPickLayout = findViewById(R.id.rl_number_picker);
        mOperateList = (RecyclerView) findViewById(R.id.rv_func_list);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperateList.setLayoutManager(manager);
        List<OperateBean> chooseList = new ArrayList<>();
        mAdapter = new OperateAdapter(this, chooseList);
        mOperateList.setAdapter(mAdapter);

        mNumberPicker_choose = (NumberPicker) findViewById(R.id.np_integer_choose);
        mNumberPicker_choose.disableInput();

        //时分秒布局

        mLlNpsTime = (LinearLayout) findViewById(R.id.ll_nps_time);

        mNumberPicker_hour = (NumberPicker) findViewById(R.id.np_hour);
        mNumberPicker_hour.disableInput();

        mNumberPicker_minute = (NumberPicker) findViewById(R.id.np_minute);
        mNumberPicker_minute.disableInput();

        mNumberPicker_second = (NumberPicker) findViewById(R.id.np_second);
        mNumberPicker_second.disableInput();


        // Tapping a row hands its bean to the presenter, which handles the selection.
        mAdapter.setOnItemClickListener(new OperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperateBean bean) {
                mPresenter.selectItem(bean);
            }
        });
    }

    /**
     * Maps a picker position to a raw value, capped at the maximum. For example, with min 10 and
     * step 5, position 3 gives 10 + 15 = 25; with max 20, it returns 20.
     */
    protected int getShowValue(int value) {
        int tem = mNumberMinValue + value * mNumberStep;

        if (tem > mNumberMaxValue) {
            tem = mNumberMaxValue;
        }
        return tem;
    }

    @Override
    public void showNumPicker(int maxValue, int minValue, int step) {

        // Switches from the list to the picker view. Outside the percent modes, step must be
        // non-zero because it divides the range.
        mNumberPickLayout.setVisibility(View.VISIBLE);
        mOperateList.setVisibility(View.GONE);

        mNumberMinValue = minValue;
        mNumberMaxValue = maxValue;
        mNumberStep = step;

        NumberPicker.Formatter formatter = null;
        if (mPresenter.isPercentEnabled()) {

            // Percent mode: positions 0 to 100 are shown with a percent sign, and getChoose
            // converts them to raw values through BrightnessUtil.
            mMapMaxValue = 100;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
            mNumberPicker_choose.setVisibility(View.VISIBLE);
            mLlNpsTime.setVisibility(View.GONE);

            mNumberPicker_choose.setFormatter(formatter);
            mNumberPicker_choose.setMinValue(0);
            mNumberPicker_choose.setMaxValue(mMapMaxValue);
        } else if (mPresenter.isPercentOneEnabled()) {
            // Same as percent mode, but the lowest position is 1 instead of 0.
            mMapMaxValue = 100;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
            mNumberPicker_choose.setVisibility(View.VISIBLE);
            mLlNpsTime.setVisibility(View.GONE);

            mNumberPicker_choose.setFormatter(formatter);
            mNumberPicker_choose.setMinValue(1);
            mNumberPicker_choose.setMaxValue(mMapMaxValue);
        } else if (mPresenter.isSecondToHourEnabled()) {
            mMapMaxValue = (mNumberMaxValue - mNumberMinValue) / mNumberStep;

            // The hour picker is capped at the hour part that splitSeconds gives for the maximum;
            // the minute and second pickers start capped at 59, and the listener below narrows
            // them.
            final int[] limitTime = new int[]{24, 59, 59};
            final int[] minTime = new int[]{0, 0, 0};

            final int[] maxTime = SceneTimeFormatUtils.splitSeconds(mNumberMaxValue);

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value));
                }
            };

            NumberPicker.Formatter formatter_minute = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value));
                }
            };

            NumberPicker.Formatter formatter_second = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value));
                }
            };

            mNumberPicker_choose.setVisibility(View.GONE);
            mLlNpsTime.setVisibility(View.VISIBLE);

            mNumberPicker_hour.setFormatter(formatter);
            mNumberPicker_hour.setMinValue(minTime[0]);
            mNumberPicker_hour.setMaxValue(maxTime[0]);

            mNumberPicker_minute.setFormatter(formatter_minute);
            mNumberPicker_minute.setMinValue(minTime[1]);
            mNumberPicker_minute.setMaxValue(limitTime[1]);

            mNumberPicker_second.setFormatter(formatter_second);
            mNumberPicker_second.setMinValue(minTime[2]);
            mNumberPicker_second.setMaxValue(limitTime[2]);

            // When the hour reaches its cap, the minute and second caps drop to maxTime's parts so
            // the combined time can't pass the maximum; any other hour restores the 59 limits.
            mNumberPicker_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal == maxTime[0]) {
                        mNumberPicker_minute.setMaxValue(maxTime[1]);
                        mNumberPicker_second.setMaxValue(maxTime[2]);
                    } else {
                        mNumberPicker_minute.setMaxValue(limitTime[1]);
                        mNumberPicker_second.setMaxValue(limitTime[2]);
                    }
                }
            });

        } else {
            // Stepped mode. For example, min 10, max 100 and step 5 give positions 0 to 18, and
            // position 18 shows as 100 followed by the unit.
            mMapMaxValue = (mNumberMaxValue - mNumberMinValue) / mNumberStep;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value)) + mPresenter.getUnit();
                }
            };
            mNumberPicker_choose.setVisibility(View.VISIBLE);
            mLlNpsTime.setVisibility(View.GONE);

            mNumberPicker_choose.setFormatter(formatter);
            mNumberPicker_choose.setMinValue(0);
            mNumberPicker_choose.setMaxValue(mMapMaxValue);
        }

    }

    @Override
    public void setNumPikerDefaultValue(int value) {

        // Values below the minimum are ignored, and the pickers stay where they were.
        if (value >= mNumberMinValue) {
            if (mPresenter.isPercentEnabled()) {
                int percent = BrightnessUtil.valueToPercent(value, mNumberMinValue, mNumberMaxValue);
                mNumberPicker_choose.setValue(percent);
            } else if (mPresenter.isPercentOneEnabled()) {
                int percent = BrightnessUtil.valueToPercentFromOne(value, mNumberMinValue, mNumberMaxValue);
                mNumberPicker_choose.setValue(percent);
            } else if (mPresenter.isSecondToHourEnabled()) {

                // The number of steps above the minimum is split across the hour, minute and
                // second pickers; getChoose reverses this with joinTime.
                int[] sepTime = SceneTimeFormatUtils.splitSeconds((value - mNumberMinValue) / mNumberStep);

                mNumberPicker_hour.setValue(sepTime[0]);
                mNumberPicker_minute.setValue(sepTime[1]);
                mNumberPicker_second.setValue(sepTime[2]);
            } else {
                // Converts a raw value to a position, rounding down to a whole step. For example,
                // with min 10 and step 5, both 35 and 37 give position 5, which getChoose reads
                // back as 35.
                int realValue = (value - mNumberMinValue) / mNumberStep;
                mNumberPicker_choose.setValue(realValue);
            }
        }
    }


    /**
     * Returns the key of the chosen list row, or null when no row is chosen.
     */
    protected Object getChooseKey() {
        OperateBean operateBean = mAdapter.getChooseBean();
        if (operateBean == null) {
            return null;
        }
        return operateBean.getKey();
    }

    @Override
    public void showChooseList(List<OperateBean> chooseList) {
        mOperateList.setVisibility(View.VISIBLE);
        mAdapter.updateData(chooseList);
        mNumberPickLayout.setVisibility(View.GONE);
    }

    @Override
    public void setBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showOperateList(List<String> operateList) {

    }

    @Override
    public Object getChoose(boolean isPickerShow) {
        // In picker mode, converts the picker positions back to a raw value; for example, stepped
        // position 5 with min 10 and step 5 gives 35, and time mode first joins the three pickers
        // into a step count. Otherwise it returns the chosen row's key.
        if (isPickerShow) {
            if (mPresenter.isPercentEnabled()) {
                return BrightnessUtil.fromPercent(mNumberPicker_choose.getValue(), mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOneEnabled()) {
                return BrightnessUtil.fromPercentOne(mNumberPicker_choose.getValue(), mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isSecondToHourEnabled()) {
                int[] timeArr = new int[]{mNumberPicker_hour.getValue(), mNumberPicker_minute.getValue(), mNumberPicker_second.getValue()};

                return mNumberMinValue + SceneTimeFormatUtils.joinTime(timeArr) * mNumberStep;
            }
            return mNumberMinValue + mNumberPicker_choose.getValue() * mNumberStep;
        }
        return getChooseKey();
    }


    @Override
    public int getOperater() {
        // Always reports 0 here.
        return 0;
    }

    public String getResString(int id) {
        return getString(id);
    }

    @Override
    public void setLocationCityName(String cityName) {

    }

    @Override
    public void setLocationCityName(PlaceFacadeBean bean) {

    }

    @Override
    public void setOperatePickerDefaultValue(int value) {

    }

    @Override
    public void hideFinishMenu() {
        // Removes every item from the toolbar menu.
        getToolBar().getMenu().clear();
    }

    @Override
    public void showDpChanged() {
        // Confirming leaves through this class's onBackPressed, so the save step still runs;
        // cancelling keeps the screen open.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                getString(R.string.scene_dp_not_exist),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        OperateListActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }
        );

    }

    /**
     * 展示定位
     */
    @Override
    public void showLocation() {

    }

    @Override
    public void onBackPressed() {

        // The base back handling runs first, then the save step.
        super.onBackPressed();

        next_finish();
    }

    /**
     * 条件操作列表页不在此处保存，其余页面保存当前选择
     */
    public void next_finish() {
        // The empty branch means ConditionOperateListActivity does not save here.
        if (this instanceof ConditionOperateListActivity) {

        } else {
            saveOperation();
        }
    }

    protected void saveOperation() {

        // Saves only when getChoose returns a value for the current mode; in list mode with no row
        // chosen it returns null and nothing is confirmed. ConditionUpdateHelper.update runs only
        // after the presenter confirms.
        if (getChoose(mPresenter.isNumberMode()) != null) {
            mPresenter.confirmChoose();
            ConditionUpdateHelper.update();
        }
    }

    @Override
    public void finishActivity() {
        // Calls the base class's back handling directly, bypassing this class's onBackPressed, so
        // finishing through the presenter does not run saveOperation.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the base teardown.
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {

        return "OperateListActivity";
    }
}
