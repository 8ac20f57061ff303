/*
 * Circular pan/tilt pad drawn from bitmaps. onDraw stretches the background bitmap over the view,
 * then overlays the pressed image for the currently selected sector. On touch-down, onTouchEvent
 * maps the point to one of four 90° sectors through whichSector, stores the result in selectId and
 * calls the matching listener direction. Up or cancel clears selectId, reports onTouchEventUp and
 * redraws. Touches are ignored until the first draw has set bgBitmap.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.cmera.uiview.R;

import com.tuya.smart.camera.utils.DensityUtil;

public class NewUIPTZControlView extends View implements GestureDetector.OnGestureListener {

    private static final int DRAWBLE_INDEX_2 = 2;
    private static final int DRAWBLE_INDEX_3 = 3;
    /**
     * Rotating the sector boundaries by -45° centres each 90° sector on an axis, so right covers
     * 315° to 45°.
     */
    private float offsetAngle = -45;
    private int bgColor = Color.parseColor("#00000000");
    private Bitmap bgBitmap;
    private Paint mBgPaint;
    private Paint mRoundPaint;
    private Rect recSrc = new Rect();
    private Rect recDest = new Rect();
    private Rect recArcSrc = new Rect();
    private Rect recArcDest = new Rect();
    private OnPTZTouchLisenter mOnPTZTouchLisenter;
    /**
     * Each getDrawable result is cast to BitmapDrawable, so every drawable attribute must
     * reference a bitmap resource.
     */
    private BitmapDrawable[] drawables = new BitmapDrawable[DRAWBLE_COUNT];
    private BitmapDrawable[] drawables2 = new BitmapDrawable[DRAWBLE_COUNT];
    private BitmapDrawable[] drawables3 = new BitmapDrawable[DRAWBLE_COUNT];
    private BitmapDrawable bgDrawable;
    private static final int HALF_FULL_ANGLE = 180;
    private static final int FULL_ANGLE = 2 * HALF_FULL_ANGLE;
    private static final int childSize = 4;
    /**
     * 360 / 4 = 90° per sector.
     */
    private static final float childAngle = FULL_ANGLE * 1.0f / childSize;
    private static final int HALF_NUM = 2;
    /**
     * Returned for touches inside the centre dead zone or outside the pad.
     */
    private static final int FAULT_RESULT = -2;
    private static final int DRAWBLE_COUNT = 4;
    /**
     * Radius of the centre dead zone, in dp.
     */
    private static final int OFSV = 30;
    /**
     * Holds -1 when nothing is selected. Otherwise it holds a sector index, which equals the
     * RIGHT/BOTTOM/LEFT/TOP constants used by onDrawArc.
     */
    private int selectId = -1;
    public static final int RIGHT = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int TOP = 3;

    public NewUIPTZControlView(Context context) {
        this(context, null);
    }

    public NewUIPTZControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUIPTZControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PTZControlView);
        drawables[RIGHT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_rightDrawable1);
        drawables[BOTTOM] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_bottomDrawable1);
        drawables[LEFT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_leftDrawable1);
        drawables[TOP] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_topDrawable1);

        drawables2[RIGHT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_rightDrawable2);
        drawables2[BOTTOM] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_bottomDrawable2);
        drawables2[LEFT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_leftDrawable2);
        drawables2[TOP] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_topDrawable2);

        drawables3[RIGHT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_rightDrawable3);
        drawables3[BOTTOM] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_bottomDrawable3);
        drawables3[LEFT] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_leftDrawable3);
        drawables3[TOP] = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_topDrawable3);

        bgDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.PTZControlView_bgDrawable);
        init(context);
    }

    private void init(Context context) {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        setBackgroundColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawBg(canvas);

        onDrawArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only the height spec is read and the view is sized square from it. wrap_content
        // (AT_MOST) always yields 160 dp, and any other mode uses the spec's size as it is.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            size = DensityUtil.dip2px(160);
        }
        setMeasuredDimension(size, size);
    }

    /**
     * 计算点击到哪里了
     */
    private int whichSector(double x, double y, double r) {
        //计算点击到哪里了
        double l = Math.sqrt(x * x + y * y);
        // x and y are offsets from the centre. Touches closer than 30 dp to the centre select
        // nothing.
        if (Math.abs(l) < DensityUtil.dip2px(OFSV)) {
            return FAULT_RESULT;
        }

        // Screen y grows downward, so the angle runs clockwise: 0° is right, 90° down, 180° left
        // and 270° up. After this step the range is [0, 360).
        double lx = Math.round(Math.atan2(y, x) / Math.PI * HALF_FULL_ANGLE);
        if (lx < 0) {
            lx += FULL_ANGLE;
        }

        // -45 % 360 is -45, and adding 360 gives 315.
        double offset = offsetAngle % FULL_ANGLE;
        if (offset < 0) {
            offset += FULL_ANGLE;
        }

        if (l > r) {
            return FAULT_RESULT;
        } else {
            for (int i = 0; i < childSize; i++) {
                // Testing lx + 360 as well handles sectors that wrap past 360°. For example, lx =
                // 10 fails sector 0's range (315, 405), but 370 falls inside it, so the result is
                // RIGHT. For lx = 90, the value 450 falls in (405, 495), so the result is BOTTOM.
                if (isSelect(lx, i, offset) || isSelect(lx + FULL_ANGLE, i, offset)) {
                    return i;
                }
            }
        }
        // Reached only on an exact boundary. For example, lx = 45 fails both (315, 405) and (405,
        // 495) because the bounds are strict.
        return -1;
    }

    private boolean isSelect(double lx, int i, double offset) {
        offset = offset % FULL_ANGLE;
        // The bounds are exclusive, so an angle exactly on a sector edge matches no sector.
        return lx > i * childAngle + offset && lx < (i + 1) * childAngle + offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // bgBitmap is set only in onDrawBg, so touches before the first draw are consumed without
        // effect.
        if (bgBitmap == null) {
            return true;
        }
        if (mOnPTZTouchLisenter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The radius is half the height, which matches the square size chosen in
                // onMeasure.
                selectId = whichSector(event.getX() - getWidth() / 2, event.getY() - getHeight() / 2, getHeight() / 2);
                if (selectId == 2) {
                    mOnPTZTouchLisenter.onLeft();
                } else if (selectId == 0) {
                    mOnPTZTouchLisenter.onRight();
                } else if (selectId == 3) {
                    mOnPTZTouchLisenter.onUp();
                } else if (selectId == 1) {
                    mOnPTZTouchLisenter.onDown();
                }
                // A result of -1 or -2 calls no direction callback but still redraws, which clears
                // any overlay.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // onTouchEventUp fires on every up or cancel, even when the down landed in no sector.
            case MotionEvent.ACTION_CANCEL:
                selectId = -1;
                mOnPTZTouchLisenter.onTouchEventUp();
                invalidate();
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        // ACTION_MOVE is not handled, so the selection stays fixed from touch-down.
        return true;
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        selectId = -1;
        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return true;
    }

    private void onDrawBg(Canvas canvas) {
        // Requires the bgDrawable attribute. The whole bitmap is scaled into the view bounds
        // without keeping its aspect ratio.
        bgBitmap = bgDrawable.getBitmap();
        recSrc.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        recDest.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bgBitmap, recSrc, recDest, mBgPaint);
    }

    /**
     * Only the selected sector's pressed image from drawables3 is drawn, stretched over the full
     * view. Each overlay bitmap is therefore a full-size image of the pad.
     */
    private void onDrawArc(Canvas canvas) {
        if (selectId == LEFT) {
            Bitmap img = drawables3[LEFT].getBitmap();
            recArcSrc.set(0, 0, img.getWidth(), img.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(img, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }
        if (selectId == TOP) {
            Bitmap img = drawables3[TOP].getBitmap();
            recArcSrc.set(0, 0, img.getWidth(), img.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(img, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }
        if (selectId == RIGHT) {
            Bitmap img = drawables3[RIGHT].getBitmap();
            recArcSrc.set(0, 0, img.getWidth(), img.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(img, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }
        if (selectId == BOTTOM) {
            Bitmap img = drawables3[BOTTOM].getBitmap();
            recArcSrc.set(0, 0, img.getWidth(), img.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(img, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter onPTZTouchLisenter) {
        this.mOnPTZTouchLisenter = onPTZTouchLisenter;
    }

    /**
     * Direction callbacks fire once on touch-down. onTouchEventUp fires when the touch lifts or is
     * cancelled.
     */
    public static interface OnPTZTouchLisenter {
        void onRight();

        void onLeft();

        void onUp();

        void onDown();

        void onTouchEventUp();
    }

}
