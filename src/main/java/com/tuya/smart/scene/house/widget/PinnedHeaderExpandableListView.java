/*
 * Pins a group header view over the top of an expandable list. The header is never added as a
 * child: this class measures and lays it out beside the list, then draws it last in dispatchDraw.
 * After every layout and every scroll, configureHeaderView maps the first visible row to its group
 * and child and asks the adapter, if it implements HeaderAdapter, whether to hide the header, pin
 * it at the top, or slide it up as the next group arrives.
 */
package com.tuya.smart.scene.house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题固定在顶部的可展开列表
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the list adapter itself; setAdapter picks it up by type, and
     * configureHeaderView calls the first two methods for the row at the top.
     */
    public interface HeaderAdapter {
        /** 0 不显示，1 显示在顶部，2 被下一组推上去 */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View headerView;
    /**
     * Written only by configureHeaderView and read by dispatchDraw, so the header shows only once
     * a header view and a HeaderAdapter are both present.
     */
    private boolean headerVisible;
    private HeaderAdapter headerAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // The list is its own scroll listener so each scroll re-pins the header; another
        // setOnScrollListener call would replace it and stop that.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves headerAdapter null, which keeps the header hidden.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            // Re-checked after each layout so the header matches the top row even when no scroll
            // has happened.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int position) {
        if (headerView == null || headerAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // A negative group means the top row belongs to no group, which hides the header.
        int state = group < 0 ? 0 : headerAdapter.getHeaderState(group, child);
        int height = headerView.getHeight();
        switch (state) {
            case 1:
                headerAdapter.configureHeader(headerView, group, child, 255);
                headerView.layout(0, 0, headerView.getMeasuredWidth(), height);
                headerVisible = true;
                break;
            case 2:
                View first = getChildAt(0);
                // Example with a 60 px header: if the first visible row ends at 40, y is -20 and
                // the header spans -20 to 40, sliding up with that row; once the row ends at 60 or
                // lower, y stays 0.
                int bottom = first == null ? height : first.getBottom();
                int y = bottom < height ? bottom - height : 0;
                headerAdapter.configureHeader(headerView, group, child, 255);
                headerView.layout(0, y, headerView.getMeasuredWidth(), height + y);
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the list's children so it covers the rows beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
