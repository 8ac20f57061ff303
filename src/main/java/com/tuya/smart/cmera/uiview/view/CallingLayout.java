/*
 * Compound view that inflates the calling layout into itself and shows itself through startCalling
 * or hides itself through stopCalling. Every constructor runs the same inflation, so the view
 * works whether it is created in code or from XML.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

public class CallingLayout extends LinearLayout {

  private TextView calling;

  public CallingLayout(Context context) {
    super(context);
    initView(context);
  }

  public CallingLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CallingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // With attachToRoot true, inflate returns this layout itself, so the lookup searches the newly
    // attached children.
    View contentView = LayoutInflater.from(context).inflate(R.layout.calling_view, this, true);
    calling = (TextView) contentView.findViewById(R.id.camera_tv_speaking);
  }

  public void startCalling(Context context) {
    setVisibility(VISIBLE);
  }

  public void stopCalling() {
    setVisibility(GONE);
  }
}
