/*
 * SwipeRefreshLayout that can delay hiding the refresh indicator, and can judge the pull gesture
 * by a chosen target view instead of its direct child.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新容器，目标 view 到顶时才可下拉
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {
    private View targetView;
    private int refreshCompleteDelayDuration;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Starting, or ending with a delay of 0, passes straight through; with a delay of 500, an
        // ending indicator stays visible another 500 ms.
        if (refreshing || refreshCompleteDelayDuration == 0) {
            super.setRefreshing(refreshing);
        } else {
            // Calls super directly so the deferred hide does not re-enter this delay.
            postDelayed(() -> super.setRefreshing(false), refreshCompleteDelayDuration);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // -1 asks whether the target can still scroll toward its top; while it can, pull to
        // refresh is withheld.
        return targetView != null ? targetView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
