/*
 * Fades a view in or out over a given duration in milliseconds, setting visibility at the matching
 * end.
 */
package com.tuya.smart.camera.utils;

import android.view.View;

/**
 * 控件渐显、渐隐
 */
public class AnimatorUtil {
    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        // Cancels any running fade first, so a show and a hide fired in quick succession do not
        // fight over alpha.
        view.animate().cancel();
        if (state == AnimationState.STATE_SHOW) {
            // Starts from transparent so the fade-in is visible even if the view was left at full
            // alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The view becomes GONE only after the fade ends, so it stays laid out while
                    // fading.
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
