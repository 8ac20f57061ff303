/*
 * Base screen for menu pages. It inflates a shared layout, and subclasses set a title and pass
 * MenuBean lists to showMenus, which rebuilds one row per item. Switch rows report through
 * onMenuSwitch, which does nothing unless overridden. Plain rows report through onMenuClick, which
 * every subclass must implement.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;

import java.util.List;

/**
 * 菜单列表页（个人信息、设置、关于）：每项标题、副标题，开关项带开关
 */
public abstract class MenuListActivity extends BaseActivity {
    protected LinearLayout mMenuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_menu_list);
        mMenuList = findViewById(R.id.menu_list);
    }

    protected void setPageTitle(int titleRes) {
        ((TextView) findViewById(R.id.menu_page_title)).setText(titleRes);
    }

    /** switchMode 1 开、2 关，0 无开关 */
    public void showMenus(List<MenuBean> menus) {
        // Clears old rows, so calling showMenus again redraws the list instead of appending to it.
        mMenuList.removeAllViews();
        for (final MenuBean menu : menus) {
            // Inflated with the parent to get layout params but not attached; it is added at the
            // end of the loop body.
            View row = getLayoutInflater().inflate(R.layout.personal_item_menu, mMenuList, false);
            ((TextView) row.findViewById(R.id.menu_title)).setText(menu.getTitle());
            ((TextView) row.findViewById(R.id.menu_subtitle)).setText(menu.getSubTitle());
            row.setContentDescription(menu.getItemContentDesc());
            // Any nonzero mode shows the switch, checked only for 1; e.g. mode 2 shows it off.
            // Switch rows get no row click listener.
            if (menu.getSwitchMode() != 0) {
                Switch switchView = row.findViewById(R.id.menu_switch);
                switchView.setVisibility(View.VISIBLE);
                switchView.setChecked(menu.getSwitchMode() == 1);
                switchView.setOnCheckedChangeListener((button, checked) -> onMenuSwitch(menu, checked));
            } else {
                row.setOnClickListener(v -> onMenuClick(menu));
            }
            mMenuList.addView(row);
        }
    }

    protected abstract void onMenuClick(MenuBean menu);

    protected void onMenuSwitch(MenuBean menu, boolean on) {
    }
}
