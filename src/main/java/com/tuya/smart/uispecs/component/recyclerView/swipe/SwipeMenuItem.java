/*
 * Fluent holder for one menu entry's look: each setter returns this for chaining, and only the
 * text can be read back.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

/**
 * 侧滑菜单项
 */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private String text;
    private int textColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        // Resolves the string resource right away through the stored context, so later resource
        // changes are not reflected.
        text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getText() {
        return text;
    }
}
