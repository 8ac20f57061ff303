/*
 * Offers a static helper that finds a child view by id and casts it to the View type the caller
 * assigns it to. A wrong type fails with ClassCastException at that assignment.
 */
package com.syteno.stencil.adapter;

import android.view.View;

/**
 * 菜单列表
 */
public class MenuListAdapter {

    /** 行内的子视图 */
    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            return (T) view.findViewById(id);
        }
    }
}
