/*
 * Lets a caller take over drag reordering; SwipeMenuRecyclerView uses the result of onItemMove as
 * its own move result.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动换位
 */
public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);
}
