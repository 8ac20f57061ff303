/*
 * Cruise time page with two rows: all-day and custom time. All-day is sent straight to the
 * presenter. Custom opens a time picker dialog, whose timeCallback forwards the chosen value to
 * the presenter. The presenter reports the current mode and custom-time JSON back, and the JSON's
 * start and end are kept as the picker's starting values. Back returns RESULT_CANCELED with an
 * empty Intent, like the mode page.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.camerasdk.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.newui.fragment.TimeChooseDialogFragment;
import com.tuya.smart.camera.newui.presenter.CameraCruiseTimePresenter;
import com.tuya.smart.camera.newui.view.ICameraCruiseTimeView;

import java.util.Calendar;

import unnamed.ToastUtil;

/**
 * 巡航时间设置页面
 *
 */
public class CameraCruiseTimeActivity extends BaseCameraActivity implements TimeChooseDialogFragment.ChooseTimeCall, ICameraCruiseTimeView {

    /**
     * These names match the mode page's fields. Here they are the all-day row, the custom-time row
     * and their checkmarks.
     */
    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;
    private CameraCruiseTimePresenter cameraCruisePresenter;

    private TimeChooseDialogFragment timeChooseDialogFragment;
    /**
     * "HH:mm" strings, filled either from the presenter's JSON or from the current clock. They
     * seed the picker dialog.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_cruise_time);
        initToolBar();
        initView();
        initListener();
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top_view);
        toolbar.setNavigationIcon(R.drawable.tysmart_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(R.string.ipc_cruise_time_settings);
    }

    private void initView() {
        cruiseModelAll = (RelativeLayout) findViewById(R.id.cruise_model_all);
        cruiseModelPre = (RelativeLayout) findViewById(R.id.cruise_model_pre);
        cruiseModelAllSel = (ImageView) findViewById(R.id.cruise_model_all_select);
        cruiseModelPreSel = (ImageView) findViewById(R.id.cruise_model_pre_select);
        cameraCruisePresenter = new CameraCruiseTimePresenter(this, mDevId, this);
    }

    private void initListener() {
        // 全天监控
        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkmarks switch at once, before the presenter answers. A later
                // setCruiseTimeMode call can override them.
                cruiseModelAllSel.setVisibility(View.VISIBLE);
                cruiseModelPreSel.setVisibility(View.GONE);
                cameraCruisePresenter.setCruiseTimeMode(MemoryTimeCruiseMode.ALL_DAY);
            }
        });

        // 自定义时间
        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only marks the selection and opens the picker. Nothing is sent until
                // the picker returns a time.
                cruiseModelAllSel.setVisibility(View.GONE);
                cruiseModelPreSel.setVisibility(View.VISIBLE);
                showTimePickerFragmentDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * 显示自定义时间弹框
     */
    private  void showTimePickerFragmentDialog() {
        // If either time is unknown, both become the current clock time, zero-padded. For example,
        // 9:05 gives "09:05" as both start and end.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            startTime = hour < 10 ? "0" + hour : hour + "";
            startTime += ":";
            startTime += min < 10 ? "0" + min : min + "";
            endTime = startTime;
        }
        // The fragment is built once, with the times known at that moment. Later calls reuse it,
        // so values set afterwards by setCruiseCustomTime do not reach an existing instance.
        if (timeChooseDialogFragment == null) {
            timeChooseDialogFragment = TimeChooseDialogFragment.newInstance(startTime, endTime);
        }
        timeChooseDialogFragment.show(getSupportFragmentManager(), "timeChooseDialogFragment");
        // The callback is attached again on each show, pointing the dialog at this activity.
        timeChooseDialogFragment.setChooseTimeCall(this);
    }

    /*================================= TimeChooseDialogFragment接口回调 ================================= */

    /**
     * 时间选择器返回选择的时间区间
     * @param time 当前选择的时间
     */
    @Override
    public void timeCallback(String time) {
        // A null or empty value is dropped. Any other string goes to the presenter unchanged.
        if (TextUtils.isEmpty(time)) return;
        cameraCruisePresenter.setCruiseCustomTime(time);
    }

    /*================================= ICameraCruiseTimeView接口回调 ================================= */

    /**
     * 获取巡航模式成功
     * @param mode mode：巡航模式
     */
    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode mode) {
        if (mode == MemoryTimeCruiseMode.ALL_DAY) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取到自定义巡航时间
     * @param message 当mode为自定义时间的json字符串
     */
    @Override
    public void setCruiseCustomTime(String message) {
        // startTime and endTime are overwritten only when the parse succeeds and yields a non-null
        // bean. Otherwise the earlier values, or the clock seed, remain.
        try {
            // 解析json字符串   {"t_start":"23:59","t_end":"23:59"}
            CameraCruiseTimeBean cruiseTimeBean = JSON.parseObject(message, CameraCruiseTimeBean.class);
            if (cruiseTimeBean == null) return;
            // 初始化开始/结束时间
            startTime = cruiseTimeBean.getT_start();
            endTime = cruiseTimeBean.getT_end();
        } catch (JSONException exception) {
            L.e("JSONException--", "Json parse error" + exception);
        }
    }

    /**
     * 接口请求失败
     */
    @Override
    public void setFailed() {
        ToastUtil.showToast(CameraCruiseTimeActivity.this, R.string.fail);
    }

    /**
     * 接口请求成功
     */
    @Override
    public void setSuccess() {

    }
}
