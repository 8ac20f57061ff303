/*
 * Wraps the framework NumberPicker so its value-change and format callbacks use this package's own
 * listener types, and adds a switch that turns off typed input.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 数字滚轮
 */
public class NumberPicker extends android.widget.NumberPicker {

    /** 值变化 */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** 显示的文字 */
    public interface Formatter {
        String format(int value);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapts the listener so callbacks receive this subclass rather than the framework type; null
     * is passed through and clears the framework listener.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * Same adapter pattern for display text; a null formatter is passed through as null, leaving
     * plain numbers.
     */
    public void setFormatter(final Formatter formatter) {
        super.setFormatter(formatter == null ? null : new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }

    /** 只能滚动选择，不能键盘输入 */
    public void disableInput() {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // soft keyboard cannot open.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
}
