/*
 * Immutable record of a menu click handed to SwipeMenuItemClickListener, with closeMenu to rebind
 * the row and undo the swipe.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * 被点击的侧滑菜单项：哪一行、哪一侧（-1 右，1 左）、第几项
 */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int adapterPosition;
    /**
     * Index within that side's menu items.
     */
    private final int position;

    public SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    /** 收起菜单，行复位 */
    public void closeMenu() {
        // Skips positions past the end, which can occur once the row has been removed; rebinding
        // the row restores its swiped-away view.
        if (recyclerView.getAdapter() != null && adapterPosition < recyclerView.getAdapter().getItemCount()) {
            recyclerView.getAdapter().notifyItemChanged(adapterPosition);
        }
    }
}
