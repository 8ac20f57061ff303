/*
 * Container for the hold-to-talk feedback: an indicator view created on first use and a pulsing
 * fade over the whole group. The indicator and the pulse are shown and hidden independently.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 单向对讲按住说话时的波纹和指示点
 */
public class RippleGroupView extends FrameLayout {
    private Monindicator mMonindicator;

    public RippleGroupView(Context context) {
        this(context, null);
    }

    public RippleGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 指示点在第一次按住说话时才创建（创建即开始闪动） */
    public void showMonidicator() {
        setVisibility(VISIBLE);
        if (mMonindicator == null) {
            mMonindicator = new Monindicator(getContext());
            // Centered in the group at its natural size; it is added once and reused on later
            // calls.
            addView(mMonindicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        mMonindicator.setVisibility(VISIBLE);
    }

    public void dismissMonidicator() {
        if (mMonindicator != null) {
            // Hides only the indicator; the group itself stays visible.
            mMonindicator.setVisibility(GONE);
        }
    }

    public void showWaveAnimation() {
        setVisibility(VISIBLE);
        // Pulses between full and 30% opacity every 800 ms. It never ends, so clearWaveAnimation
        // is the only way to stop it.
        AlphaAnimation wave = new AlphaAnimation(1f, 0.3f);
        wave.setDuration(800);
        wave.setRepeatCount(Animation.INFINITE);
        startAnimation(wave);
    }

    public void clearWaveAnimation() {
        // Stops the pulse but leaves the group visible.
        clearAnimation();
    }
}
