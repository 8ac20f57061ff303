/*
 * Image view that spins about its own center once per second, endlessly and at a constant rate; a
 * running flag keeps repeated starts from restarting the animation.
 */
package com.tuya.smart.uispecs.component.rotateImg;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 旋转的等待图标
 */
public class RotateImage extends AppCompatImageView {
    private boolean running;

    public RotateImage(Context context) {
        super(context);
    }

    public RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        // The guard avoids replacing an active animation, which would jump the rotation back to 0
        // degrees.
        if (running) {
            return;
        }
        running = true;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopAnim() {
        running = false;
        // Clearing the animation returns the image to its unrotated state.
        clearAnimation();
    }

    public boolean isRunning() {
        return running;
    }
}
