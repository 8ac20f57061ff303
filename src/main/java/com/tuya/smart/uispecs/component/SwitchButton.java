/*
 * SwitchCompat that can set its state without the thumb animation, and optionally without firing
 * the change listener, by remembering the listener it was given.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 不带动画地设置状态 */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        // Snaps the drawables to the new state and skips the animation; the listener still fires.
        jumpDrawablesToCurrentState();
    }

    private OnCheckedChangeListener checkedChangeListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** 不带动画、不通知监听者地设置状态 */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // Detach, set, then reattach the remembered listener; any other order would fire the
        // callback.
        super.setOnCheckedChangeListener(null);
        setCheckedImmediately(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
