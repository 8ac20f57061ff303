/*
 * Receives ItemTouchHelper selection changes that SwipeMenuRecyclerView forwards after the
 * helper's default handling.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动、侧滑状态变化：0 空闲，1 侧滑，2 拖动
 */
public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
