/*
 * A LinearLayout panel that inflates the large PTZ control layout into itself and passes a touch
 * listener through to the NewUIPTZControlView inside. Tapping the title row hides the panel and
 * clears isShow. That flag is only a record kept by setShow and changes no visibility by itself.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.cmera.uiview.view.NewUIPTZControlView;

public class PTZPopupWindow extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mLvCameraPTZTitle;
    private boolean isShow;
    private NewUIPTZControlView mControlView;
    private NewUIPTZControlView.OnPTZTouchLisenter mPtzLisenter;


    public PTZPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * The listener is stored and passed straight to the control view; each call replaces the
     * previous one.
     */
    public void setmPtzLisenter(NewUIPTZControlView.OnPTZTouchLisenter ptzLisenter) {
        mPtzLisenter = ptzLisenter;
        mControlView.setOnPTZTouchLisenter(ptzLisenter);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Runs from all three constructors. Inflating with attachToRoot true adds the layout's views
     * as children of this panel, which is why the later findViewById calls on this view find them.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.camera_dialog_ptz_control_big, this, true);
        mLvCameraPTZTitle = (LinearLayout) findViewById(R.id.ptz_title_layout);
        mLvCameraPTZTitle.setOnClickListener(this);
        mControlView = (NewUIPTZControlView) findViewById(R.id.ptz_control);
    }

    @Override
    public void onClick(View view) {

        // Only the title row registers this listener, so the id check just guards that case.
        if (R.id.ptz_title_layout == view.getId()) {
            PTZPopupWindow.this.setVisibility(GONE);
            PTZPopupWindow.this.setShow(false);
        }
    }
}
