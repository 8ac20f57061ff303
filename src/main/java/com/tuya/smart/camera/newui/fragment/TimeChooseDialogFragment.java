/*
 * Shows a bottom dialog where the user picks a start and an end time, and hands the pair back as a
 * JSON string. newInstance stores both times in the arguments and sets the dialog's look.
 * convertView binds the views, seeds the picker from those arguments and keeps startTime and
 * endTime in step with every picker change. Confirm wraps the current pair in a
 * CameraCruiseTimeBean, serializes it and passes it to the registered callback. Cancel only closes
 * the dialog. setChooseTimeCall must be called before confirm is tapped.
 */
package com.tuya.smart.camera.newui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraCruiseTimeBean;
import com.tuya.smart.cmera.uiview.dialog.BaseDialog;
import unnamed.DialogHolder;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;

public class TimeChooseDialogFragment extends BaseDialog {
    private SETimerPicker seTimerPicker;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private String startTime;
    private String endTime;
    /**
     * Receives the JSON time string on confirm; it is invoked without a null check, so it has to
     * be set first.
     */
    private ChooseTimeCall chooseTimeCall;
    public void setChooseTimeCall(ChooseTimeCall chooseTimeCall) {
        this.chooseTimeCall = chooseTimeCall;
    }
    public static interface ChooseTimeCall {
        void timeCallback(String time);
    }

    /**
     * 获取底部弹窗
     */
    public static TimeChooseDialogFragment newInstance(String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        TimeChooseDialogFragment fragment = new TimeChooseDialogFragment();
        fragment.setArguments(bundle);
        // No background dimming, anchored to the bottom of the screen, and a tap outside cancels
        // it.
        fragment.setDimAmount(0f).setGravity(Gravity.BOTTOM).setOutCancel(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout id is set before delegating to the base class, which then builds the view
        // from it.
        setLayoutId(R.layout.camera_fragment_choose_time);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, final BaseDialog dialog) {
        // Lets a tap outside the dialog close it.
        getDialog().setCanceledOnTouchOutside(true);

        seTimerPicker = holder.getView(R.id.timepicker);
        cancelTxt = holder.getView(R.id.cancel);
        confirmTxt = holder.getView(R.id.confirm);

        /**
         * 设置初始时间点
         */
        if (getArguments() != null) {
            // If the fragment was made without arguments, both fields stay null and the picker
            // keeps its own initial time.
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
            seTimerPicker.setStartEndTime(startTime, endTime);
        }

        seTimerPicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String start, String end) {
                // Picker changes only update the fields; nothing leaves the dialog until confirm
                // is pressed.
                startTime = start;
                endTime = end;
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCruiseTimeBean cameraCruiseTimeBean = new CameraCruiseTimeBean();
                cameraCruiseTimeBean.setT_start(startTime);
                cameraCruiseTimeBean.setT_end(endTime);
                // fastjson turns the bean into a JSON object, and its string form is what the
                // callback receives.
                String timeStr = JSON.toJSON(cameraCruiseTimeBean).toString();
                chooseTimeCall.timeCallback(timeStr);
                dismiss();
            }
        });
    }
}
