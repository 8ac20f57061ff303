/*
 * Lets an AppBarLayout take part in nested scrolling only while an outside DragCallback allows it.
 * When canDrag() is false, a new nested scroll is refused, and the accepted, pre-scroll and scroll
 * hooks skip the default handling, so the bar does not move. canDrag() is asked again on every
 * hook, so its answer may change during one gesture. Both fling hooks return false, so the bar
 * never reacts to flings.
 */
package com.tuya.smart.homepage.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * appbar嵌套滚动行为监听器
 */

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    /**
     * Must be non-null: every nested-scroll hook calls it without a check.
     */
    DragCallback mDragCallback;

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs, DragCallback callback) {
        super(context, attrs);
        this.mDragCallback = callback;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Super is only consulted when dragging is allowed; returning false here keeps the rest of
        // this gesture from reaching the behavior.
        return mDragCallback.canDrag() && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Checked again because the callback's answer can change after the gesture started.
        if (mDragCallback.canDrag()) {
            super.onNestedScrollAccepted(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (mDragCallback.canDrag()) {
            // When skipped, consumed is left untouched, so the scrolling target keeps the whole dy
            // for itself.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (mDragCallback.canDrag()) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // False reports the fling as not consumed by the bar.
        return false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return false;
    }

    public interface DragCallback {
        boolean canDrag();
    }
}
