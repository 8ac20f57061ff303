/*
 * RecyclerView wired to an ItemTouchHelper for vertical drag reordering and left swipes. Drag
 * moves go to an OnItemMoveListener if one is set; otherwise moveItem reorders dragList and
 * notifies the adapter. A left swipe is allowed only when both a menu creator and an item click
 * listener are set. It builds the row's menus and reports their first right-side item through a
 * SwipeMenuBridge. Selection changes are forwarded to OnItemStateChangedListener after the
 * helper's own handling.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

import java.util.Collections;
import java.util.List;

/**
 * 可拖动排序、左滑出菜单的列表。左滑一行即选中其右侧菜单的第一项
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final ItemTouchHelper touchHelper;
    private List<?> dragList;
    private boolean longPressDragEnabled;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback reads the fields on each call, so setters take effect without rebuilding
        // the helper.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Up and down dragging is always declared; whether it starts on long press depends
                // on longPressDragEnabled, while startDrag works regardless.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        swipeMenuCreator != null && swipeMenuItemClickListener != null ? ItemTouchHelper.LEFT : 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                if (onItemMoveListener != null) {
                    // A listener takes over entirely, and dragList is then left untouched.
                    return onItemMoveListener.onItemMove(from, to);
                }
                return moveItem(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                swipe(viewHolder.getAdapterPosition(), viewHolder.getItemViewType());
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                // Keeps the helper's default selection handling before the listener is notified.
                super.onSelectedChanged(viewHolder, actionState);
                if (onItemStateChangedListener != null) {
                    onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
                }
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    /** 拖动时一同移动的数据 */
    public void setDragList(List<?> list) {
        dragList = list;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        onItemStateChangedListener = listener;
    }

    /** 把 from 行移到 to 行的位置 */
    public boolean moveItem(int from, int to) {
        // Returns false without touching the adapter when no list is set or either index is out of
        // range.
        if (dragList == null || from < 0 || to < 0 || from >= dragList.size() || to >= dragList.size()) {
            return false;
        }
        // Adjacent swaps shift the rows in between by one: moving 1 to 3 on [a,b,c,d] gives
        // [a,c,b,d], then [a,c,d,b].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dragList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dragList, i, i - 1);
            }
        }
        // Requires an adapter; the notified move matches the list move, so the views animate in
        // place.
        getAdapter().notifyItemMoved(from, to);
        return true;
    }

    /** 左滑 position 行：点击其右侧菜单的第一项 */
    public void swipe(int position, int viewType) {
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // Menus are created fresh on each swipe; the left menu is built but never read here.
        swipeMenuCreator.onCreateMenu(left, right, viewType);
        SwipeMenuBridge bridge = new SwipeMenuBridge(this, -1, position, 0);
        // With no right-side items the row is rebound at once so it slides back; otherwise the row
        // stays swiped until the listener calls closeMenu.
        if (right.getMenuItems().isEmpty()) {
            bridge.closeMenu();
            return;
        }
        swipeMenuItemClickListener.onItemClick(bridge);
    }

    public void startDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
