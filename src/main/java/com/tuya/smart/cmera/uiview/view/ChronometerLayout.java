/*
 * Recording indicator that pairs an elapsed-time Chronometer with an animated record icon.
 * startRecordRefresh resets the timer to zero, starts it, starts the icon animation and shows the
 * view. stopRecordRefresh reverses each of those steps and hides the view.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

public class ChronometerLayout extends LinearLayout {

  private Chronometer mTimer;
  private ImageView mRecordIv;

  private Animation myAnimation;

  public ChronometerLayout(Context context) {
    super(context);
    initView(context);
  }

  public ChronometerLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ChronometerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View inflate = LayoutInflater.from(context).inflate(R.layout.chronometer_view, this, true);
    mRecordIv = (ImageView) inflate.findViewById(R.id.iv_record_tip);
    mTimer = (Chronometer) inflate.findViewById(R.id.camera_record_timer);
  }

  public void startRecordRefresh(Context context) {
    // Setting the base to the current elapsed-realtime makes the display count up from 00:00.
    mTimer.setBase(SystemClock.elapsedRealtime());
    mTimer.start();
    // The animation is loaded on the first start and then reused on later starts.
    if (myAnimation == null) {
      myAnimation = AnimationUtils.loadAnimation(context, R.anim.record_anim);
    }
    mRecordIv.startAnimation(myAnimation);
    setVisibility(VISIBLE);
  }

  public void stopRecordRefresh() {
    mTimer.stop();
    // Resetting the base after stopping puts the display back to 00:00 while the view is hidden.
    mTimer.setBase(SystemClock.elapsedRealtime());
    mRecordIv.clearAnimation();
    setVisibility(GONE);
  }
}
