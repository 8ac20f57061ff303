/* Stand-in for the TUTK video surface: a plain view the TUTK stack would render into; a tap is a click. */
package com.tuya.tutk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.IOTC.MonitorClickListener;

public class TutkMoniterView extends View {
    private MonitorClickListener clickListener;
    private GestureDetector gestureDetector;

    public TutkMoniterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        clickListener = listener;
    }

    public void setOnGestureListener(GestureDetector detector) {
        gestureDetector = detector;
    }

    /** the picture is never zoomed here */
    public float getScale() {
        return 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.OnClick();
        }
        return true;
    }
}
