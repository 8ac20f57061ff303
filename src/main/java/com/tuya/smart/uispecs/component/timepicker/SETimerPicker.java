/*
 * Row of four framework number pickers, alternating hours 0 to 23 and minutes 0 to 59, with the
 * start time at indices 0 and 1 and the end time at 2 and 3. Any picker change reports both times,
 * formatted from the current values, to the single registered listener.
 */
package com.tuya.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 起止时间选择器：开始时、分，结束时、分
 */
public class SETimerPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker[] mPickers = new NumberPicker[4];
    private OnTimePickerChangeListener mListener;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            // Even indices are hours and odd indices are minutes.
            picker.setMaxValue(i % 2 == 0 ? 23 : 59);
            picker.setOnValueChangedListener(this);
            mPickers[i] = picker;
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        mListener = listener;
    }

    /** 设置起止时间 "HH:mm" */
    public void setStartEndTime(String startTime, String endTime) {
        set(0, startTime);
        set(2, endTime);
    }

    private void set(int index, String time) {
        // Null or colon-free text leaves the pickers unchanged.
        if (time == null || !time.contains(":")) {
            return;
        }
        // "8:05" splits to 8 and 5; parts after the second are ignored, and a non-numeric part
        // throws NumberFormatException.
        String[] parts = time.split(":");
        mPickers[index].setValue(Integer.parseInt(parts[0].trim()));
        mPickers[index + 1].setValue(Integer.parseInt(parts[1].trim()));
    }

    private String get(int index) {
        // Locale.US pads with ASCII digits, so hour 9 and minute 5 give "09:05".
        return String.format(Locale.US, "%02d:%02d", mPickers[index].getValue(), mPickers[index + 1].getValue());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mListener != null) {
            mListener.onChange(get(0), get(2));
        }
    }
}
