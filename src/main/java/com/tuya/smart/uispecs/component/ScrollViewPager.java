/*
 * ViewPager whose page swiping can be switched off; while locked, neither touch hook lets the
 * pager intercept or consume events.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定（不能左右滑动）的 ViewPager
 */
public class ScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager swipes normally.
     */
    private boolean locked;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits so the pager's own drag tracking never sees events while locked; child
        // views still receive their touches.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
