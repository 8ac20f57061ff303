/*
 * Hosts one of two video surfaces inside a RelativeLayout, chosen by the provider passed to
 * createVideoView, and reports creation and taps through the callback set by
 * setCameraViewCallback. That callback must be set before createVideoView, or onCreated is never
 * delivered. For the TUTK surface, supportPTZ must be called after createVideoView to attach a
 * gesture detector. That detector turns accumulated scrolls into pan and tilt directions and turns
 * unzoomed flings into onActionUP.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tutk.IOTC.MonitorClickListener;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.Monitor;
import com.tuya.tutk.view.TutkMoniterView;

public class TuyaCameraView extends RelativeLayout {

    private static final String TAG = "TuyaCameraView";

    private TutkMoniterView mTutkMoniterView;
    private Monitor mTuyaMoniterView;
    /**
     * Running scroll totals kept across onScroll calls. They are cleared only when a threshold is
     * crossed and a direction is sent.
     */
    float mDistanceX = 0;
    float mDistanceY = 0;
    private Context mContext;
    private GestureDetector mGestureDetector;
    private CameraSdkProvider mProvider;
    /**
     * Scroll distance in pixels that either axis must exceed before a camera move is requested.
     */
    private static final int SCROLL_DISTANCE = 150;

    public TuyaCameraView(Context context) {
        super(context);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Remembers the provider for createdView and adds a child filling this layout. If the provider
     * is neither TUTK nor TUYA, nothing is added.
     */
    public void createVideoView(CameraSdkProvider provider) {
        mProvider = provider;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (CameraSdkProvider.TUTK == provider) {
            mTutkMoniterView = new TutkMoniterView(mContext, null);
            mTutkMoniterView.setLayoutParams(params);
            addView(mTutkMoniterView);
            // On the TUTK path onCreated fires before the click listener is attached; on the TUYA
            // path it fires after the gesture listener.
            if (mCallback != null) {
                mCallback.onCreated(mTutkMoniterView);
            }
            mTutkMoniterView.SetOnMonitorClickListener(new MonitorClickListener() {
                @Override
                public void OnClick() {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                }
            });
        } else if (CameraSdkProvider.TUYA == provider) {
            mTuyaMoniterView = new Monitor(mContext);
            mTuyaMoniterView.setLayoutParams(params);
            addView(mTuyaMoniterView);
            mTuyaMoniterView.setOnCameraGestureListener(new OnCameraGestureListener() {

                @Override
                public void onActionUp() {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                }
            });
            if (mCallback != null) {
                mCallback.onCreated(mTuyaMoniterView);
            }
        }
    }

    /**
     * Only the Tuya monitor receives lifecycle calls; the TUTK surface is left untouched.
     */
    public void onPause() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onPause();
        }
    }

    public void onResume() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onResume();
        }
    }

    /**
     * Returned as Object so callers must cast by provider. It stays null until createVideoView has
     * run.
     */
    public Object createdView() {
        if (CameraSdkProvider.TUTK == mProvider) {
            return mTutkMoniterView;
        } else if (CameraSdkProvider.TUYA == mProvider) {
            return mTuyaMoniterView;
        } else {
            return null;
        }
    }

    /**
     * Does nothing unless createVideoView already built the TUTK surface.
     */
    public void supportPTZ() {
        if (mTutkMoniterView != null && CameraSdkProvider.TUTK == mProvider) {
            mGestureDetector = new GestureDetector(mContext, new OnPlayViewGestureListener());
            mTutkMoniterView.setOnGestureListener(mGestureDetector);
        }
    }


    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings count only at scale exactly 1; when zoomed, the fling is left unconsumed and
            // no callback fires.
            if (mTutkMoniterView != null && mTutkMoniterView.getScale() == 1) {
                if (mCallback != null) {
                    mCallback.onActionUP();
                }
                return true;
            }
            return false;
        }

        //滑动时调用
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // When zoomed in, scrolls are consumed without accumulating, so no camera move can
            // start.
            if (mTutkMoniterView != null && mTutkMoniterView.getScale() > 1) {
                return true;
            }

            // Android reports distance as previous minus current position, so dragging the finger
            // left adds a positive X. Example: three scrolls of 60 px in X and 10 px in Y give
            // X=180 and Y=30; since 180 > 150 and X dominates and is positive, RIGHT is sent.
            mDistanceX += distanceX;
            mDistanceY += distanceY;

            if (Math.abs(mDistanceX) > SCROLL_DISTANCE
                    || Math.abs(mDistanceY) > SCROLL_DISTANCE) {//表示需要移动摄像头
                // The larger absolute total picks the axis; a tie goes to the vertical branch.
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.RIGHT);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.LEFT);
                        }
                    }
                } else {
                    if (mDistanceY > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.DOWN);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.UP);
                        }
                    }
                }

                // Both totals reset so the next move needs another full 150 px of scrolling.
                mDistanceX = 0;
                mDistanceY = 0;
            }
            // Returns false even after issuing a move, leaving the event unconsumed.
            return false;

        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {


            return false;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;

        }

        @Override
        public void onLongPress(MotionEvent e) {

        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }


        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }


    }

    /**
     * Null until setCameraViewCallback runs, so every use is null-checked and events before then
     * are dropped.
     */
    private CreateVideoViewCallback mCallback;

    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        mCallback = callback;
    }

    /**
     * onCreated receives either a TutkMoniterView or a Monitor depending on the provider. The
     * field holds the raw type, so T is not checked.
     */
    public interface CreateVideoViewCallback<T> {

        void videoViewClick();

        void startCameraMove(PTZDirection ptzDirection);

        void onActionUP();

        void onCreated(T videoView);
    }
}
