package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

/**
 * 可拖动排序的列表：拖动一行到另一行的位置
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final ItemTouchHelper touchHelper;
    private List<?> dragList;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                return moveItem(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    /** 拖动时一同移动的数据 */
    public void setDragList(List<?> list) {
        dragList = list;
    }

    /** 把 from 行移到 to 行的位置 */
    public boolean moveItem(int from, int to) {
        if (dragList == null || from < 0 || to < 0 || from >= dragList.size() || to >= dragList.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dragList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dragList, i, i - 1);
            }
        }
        getAdapter().notifyItemMoved(from, to);
        return true;
    }

    public void startDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
