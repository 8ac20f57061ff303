/*
 * Three-dot activity indicator laid out as a horizontal, centred LinearLayout. Each dot is an
 * ImageView with the same drawable. Starting at construction, all three pulse their alpha
 * together. Because each dot's alpha range is different, the dots appear to pulse at different
 * strengths.
 */
package com.tuya.smart.cmera.uiview.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

import com.tuya.smart.camera.utils.DensityUtil;

public class Monindicator extends LinearLayout {


  ImageView imageView1, imageView2, imageView3;

  public Monindicator(Context context) {
    super(context);
    initView(context);
  }

  public Monindicator(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public Monindicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

    imageView1 = new ImageView(context);
    imageView1.setImageResource(R.drawable.camera_dicator);
    // 2 dp of padding on every side leaves 4 dp between neighbouring dots.
    imageView1.setPadding(DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2));

    imageView2 = new ImageView(context);
    imageView2.setImageResource(R.drawable.camera_dicator);
    imageView2.setPadding(DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2));

    imageView3 = new ImageView(context);
    imageView3.setImageResource(R.drawable.camera_dicator);
    imageView3.setPadding(DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2), DensityUtil.dip2px(2));

    addView(imageView1);
    addView(imageView2);
    addView(imageView3);

    // The animation starts as soon as the view is built, with no separate start call.
    aphliaAnimation();
  }

  public void aphliaAnimation() {

    // Each keyframe list starts and ends on the same value, so a restart repeats without a jump.
    // Dot 1 fades fully out and back, dot 2 dips to 0.6 and dot 3 rises from 0.3.
    ObjectAnimator animatorAlpha1 = ObjectAnimator.ofFloat(imageView1, "alpha", 1f, 0f, 1f);
    // A repeat count of 1000 means 1001 cycles. At 700 ms each, that is about 700.7 seconds before
    // the dot stops.
    animatorAlpha1.setRepeatCount(1000);

    ObjectAnimator animatorAlpha2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0.6f, 1f, 0.6f);
    animatorAlpha2.setRepeatCount(1000);

    ObjectAnimator animatorAlpha3 = ObjectAnimator.ofFloat(imageView3, "alpha", 0.3f, 1f, 0.3f);
    animatorAlpha3.setRepeatCount(1000);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(animatorAlpha1).with(animatorAlpha2).with(animatorAlpha3);
    // AnimatorSet.setDuration overrides each child's duration, so every cycle of every dot lasts
    // 700 ms.
    animatorSet.setDuration(700);
    animatorSet.start();
  }
}
