/*
 * Receives the bridge describing which row, side and item was chosen.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * 侧滑菜单项被点击
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
