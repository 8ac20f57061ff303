/* Stand-in for the camera SDK's video surface (Tuya P2P): a plain view the SDK would render frames into. */
package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;

/**
 * This stub draws nothing, unlike the SDK's Monitor, which renders the camera's video frames.
 */
public class Monitor extends View {
    private OnCameraGestureListener listener;
    private boolean resumed;

    public Monitor(Context context) {
        super(context);
    }

    public void setOnCameraGestureListener(OnCameraGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onActionUp();
        }
        return true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public boolean isResumed() {
        return resumed;
    }
}
