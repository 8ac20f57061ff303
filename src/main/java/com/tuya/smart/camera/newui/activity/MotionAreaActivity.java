/*
 * Lets the user drag a rectangle over the device's snapshot to set the motion detection area, then
 * saves it through a ScreenNapShotPresenter. onCreate sets the shared ScreenSize and
 * ScreenRegionBounds statics to the picture view's layout size, so touch coordinates and the
 * presenter use the same pixel space. Each touch event updates mFrame and the overlay through
 * setNapShotView. Save sends the last mFrame to the presenter and publishes it. The presenter can
 * push a bitmap and a rectangle back through renderBitmap and setNapShotView.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.presenter.ScreenNapShotPresenter;
import com.tuya.smart.camera.view.IScreenNapShotView;

import unnamed.ScreenRegionBounds;
import unnamed.ScreenSize;

/**
 * 移动侦测区域：在最近一张截图上拖出侦测框，保存后写给摄像机
 */
public class MotionAreaActivity extends BaseCameraActivity implements IScreenNapShotView {
    private ScreenNapShotPresenter mPresenter;
    private View mArea;
    /**
     * Current rectangle as left, top, right and bottom in picture-view pixels; all zeros until the
     * first touch or presenter call.
     */
    private final int[] mFrame = new int[4];
    /**
     * Drag anchor, recorded on ACTION_DOWN and reused for every later move event.
     */
    private int mStartX;
    private int mStartY;

    public static Intent getMotionAreaActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionAreaActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_motion_area);
        initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        View picture = findViewById(R.id.fl_motion_picture);
        // Reads the declared layout width and height rather than the measured size, because views
        // have not been measured yet in onCreate.
        ScreenSize.WIDTH = ScreenSize.NATIVE_WIDTH = picture.getLayoutParams().width;
        ScreenSize.HEIGHT = ScreenSize.NATIVE_HEIGHT = picture.getLayoutParams().height;
        // By default the region bounds cover the whole picture.
        ScreenRegionBounds.left = 0;
        ScreenRegionBounds.top = 0;
        ScreenRegionBounds.right = ScreenSize.WIDTH;
        ScreenRegionBounds.bottom = ScreenSize.HEIGHT;
        mArea = findViewById(R.id.v_motion_area);
        picture.setOnTouchListener((v, event) -> {
            // Clamps the touch to the picture: x = -5 becomes 0, and any x past WIDTH becomes
            // WIDTH.
            int x = Math.max(0, Math.min((int) event.getX(), ScreenSize.WIDTH));
            int y = Math.max(0, Math.min((int) event.getY(), ScreenSize.HEIGHT));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStartX = x;
                mStartY = y;
            }
            // Taking min and max lets the drag go in any direction: anchor (100,80) and finger
            // (40,120) give left 40, top 80, right 100, bottom 120.
            setNapShotView(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
            return true;
        });
        mPresenter = new ScreenNapShotPresenter(this, mDevId, this);
        findViewById(R.id.btn_motion_area_save).setOnClickListener(v -> {
            // Sends the last drawn rectangle and then publishes it; the set call must come before
            // the publish.
            mPresenter.setScreenSnapShot(mFrame[0], mFrame[1], mFrame[2], mFrame[3]);
            mPresenter.publishSnapshot();
        });
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_motion_area);
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.iv_motion_picture)).setImageBitmap(bitmap);
    }

    @Override
    public void setNapShotView(int left, int top, int right, int bottom) {
        // The rectangle is stored first, so Save uses exactly what the overlay shows.
        mFrame[0] = left;
        mFrame[1] = top;
        mFrame[2] = right;
        mFrame[3] = bottom;
        // The overlay is placed with margins, so these params must belong to a FrameLayout parent,
        // or the cast fails.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mArea.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        // Width and height are non-negative as long as left <= right and top <= bottom, which the
        // touch path ensures.
        params.width = right - left;
        params.height = bottom - top;
        mArea.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
