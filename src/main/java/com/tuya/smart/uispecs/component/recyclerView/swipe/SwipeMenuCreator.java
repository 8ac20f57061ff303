/*
 * Fills the empty left and right menus for a row's view type.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * 为一行创建左右侧滑菜单
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
