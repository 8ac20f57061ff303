/*
 * Prepares RecyclerViews that sit inside a scrolling page by turning off their nested scrolling,
 * and optionally declares a fixed size.
 */
package com.syteno.stencil.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 列表的通用设置
 */
public class RecyclerViewUtils {

    /** 列表放在滚动页面里：大小固定，不自己滚动 */
    public static void initRecycler(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Leaves fixed size off, so adapter changes may resize the list.
     */
    public static void initRecyclerWithoutFixed(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }
}
