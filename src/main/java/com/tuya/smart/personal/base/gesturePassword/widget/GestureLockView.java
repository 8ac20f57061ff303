/*
 * Lays out nine child ImageViews in a 3×3 grid and records which nodes one touch stroke passes
 * through. onLayout rebuilds mPoints with hit rectangles. Touch events add each newly entered node
 * to mSelected in order. On ACTION_UP the node numbers are joined and sent to the listener.
 * showError and clear work on mSelected, so the host calls them from onPattern to mark or reset
 * the stroke.
 */
package com.tuya.smart.personal.base.gesturePassword.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GesturePoint;

/**
 * 手势图案：3×3 个节点，手指划过的节点依次连成图案（节点序号 1-9）
 */
public class GestureLockView extends FrameLayout {
    /**
     * Nine hit targets rebuilt on each layout pass, in grid order from the top-left.
     */
    private final List<GesturePoint> mPoints = new ArrayList<>();
    /**
     * Nodes in the order the finger reached them; this order becomes the pattern string.
     */
    private final List<GesturePoint> mSelected = new ArrayList<>();
    private OnPatternListener mListener;

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Exactly nine children are created here, and onLayout assumes children 0 to 8 are these
        // ImageViews.
        for (int i = 0; i < 9; i++) {
            addView(new ImageView(context));
        }
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // In a 900×1200 view, cell is 300, node is 150 and the inset is 75. Node 0 spans 75 to 225
        // on both axes, and node 4 starts at 375.
        int cell = Math.min(right - left, bottom - top) / 3;
        int node = cell / 2;
        mPoints.clear();
        for (int i = 0; i < 9; i++) {
            int l = (i % 3) * cell + (cell - node) / 2;
            int t = (i / 3) * cell + (cell - node) / 2;
            ImageView view = (ImageView) getChildAt(i);
            view.layout(l, t, l + node, t + node);
            // Index i + 1 numbers the nodes 1 to 9, so each node adds a single digit to the
            // pattern.
            GesturePoint point = new GesturePoint(l, l + node, t, t + node, view, i + 1);
            point.setSelected(false);
            mPoints.add(point);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: ACTION_DOWN clears the previous stroke, then falls into the MOVE code
                // so the touch-down point can select a node too.
                clear();
            case MotionEvent.ACTION_MOVE:
                for (GesturePoint point : mPoints) {
                    // The isSelected check lets each node join the stroke only once: a path 1 → 2
                    // → 1 gives "12".
                    if (!point.isSelected() && event.getX() >= point.getLeftX() && event.getX() <= point.getRightX()
                            && event.getY() >= point.getTopY() && event.getY() <= point.getBottomY()) {
                        point.setSelected(true);
                        mSelected.add(point);
                    }
                }
                // Returning true keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (GesturePoint point : mSelected) {
                    pattern.append(point.getIndex());
                }
                // A stroke that touched no node sends nothing, and neither does a missing
                // listener.
                if (mListener != null && pattern.length() > 0) {
                    mListener.onPattern(pattern.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** 图案不对：已连的节点标红 */
    public void showError() {
        // Only the nodes of the current stroke are marked; the other nodes keep their state.
        for (GesturePoint point : mSelected) {
            point.showErrorState();
        }
    }

    /**
     * Deselects the stroke's nodes and empties mSelected, so the next draw starts fresh.
     */
    public void clear() {
        for (GesturePoint point : mSelected) {
            point.setSelected(false);
        }
        mSelected.clear();
    }
}
