/*
 * One bottom-bar tab built from an inflated layout with an icon, a title and a red point. setTab
 * binds icon and text and gives the title a two-color list keyed on the selected state, so the
 * owner only calls setSelected to switch colors.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.R;

/**
 * 底部 tab 的一项：图标、标题和红点
 */
public class TuyaTabItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final View redPoint;

    public TuyaTabItemView(Context context) {
        super(context);
        inflate(context, R.layout.tab_item_view, this);
        setOrientation(VERTICAL);
        icon = findViewById(R.id.tab_icon);
        title = findViewById(R.id.tab_title);
        redPoint = findViewById(R.id.tab_red_point);
    }

    public void setTab(Drawable drawable, String text, int colorNormal, int colorSelected) {
        icon.setImageDrawable(drawable);
        title.setText(text);
        // The selected entry must come first: a ColorStateList uses the first matching state set,
        // and the empty set matches every state.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{colorSelected, colorNormal}));
    }

    public void setRedPointViewVisible(boolean visible) {
        redPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
