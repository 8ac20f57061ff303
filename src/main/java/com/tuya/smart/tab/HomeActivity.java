/*
 * Hosts the three bottom tabs and their fragments. onCreate builds one tab item per entry of TABS
 * with icon, title and colors from TabConfig, then selectTab hides the fragment named by
 * currentTag, adds or shows the chosen one, commits at once and marks only the chosen tab item as
 * selected. Back presses go first to the shown fragment when it implements BackPressObserver.
 */
package com.tuya.smart.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.R;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.homepage.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.personal.mist.fragment.MistPersonCenterFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.MistConfigManager;
import unnamed.TabConfig;

/**
 * 首页：路由 home，底部三个 tab（首页、场景、我的），样式来自 TabConfig
 */
public class HomeActivity extends BaseActivity {
    public static final String TAB_HOME = "home";
    public static final String TAB_SCENE = "scene";
    public static final String TAB_PERSONAL = "personal";
    /**
     * This order sets the tab bar order and the scan order when state is restored.
     */
    private static final String[] TABS = {TAB_HOME, TAB_SCENE, TAB_PERSONAL};

    private final Map<String, TuyaTabItemView> tabViews = new LinkedHashMap<>();
    private String currentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Only the string extra "true" triggers this; a missing extra or any other value skips it.
        if ("true".equals(getIntent().getStringExtra("killOther"))) {
            Constant.finishOtherActivity();
        }
        TabConfig config = TabConfig.getInstance();
        LinearLayout tabBar = findViewById(R.id.tab_bar);
        for (final String tag : TABS) {
            TuyaTabItemView item = new TuyaTabItemView(this);
            item.setTab(config.getTabDrawable(this, tag), config.getTitle(this, tag),
                    config.getColorNormal(this), config.getColorSelected(this));
            item.setOnClickListener(v -> selectTab(tag));
            // Width 0 with weight 1 gives the three items equal widths.
            tabBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.put(tag, item);
        }
        // After recreation the fragment manager already holds the old fragments; the one not
        // hidden becomes currentTag so the next step hides it, and if several are shown the last
        // in TABS wins.
        if (savedInstanceState != null) {
            for (String tag : TABS) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
                if (restored != null && !restored.isHidden()) {
                    currentTag = tag;
                }
            }
        }
        // Home is always selected at start, so after a restore with the scene tab open, scene is
        // hidden and home shown.
        selectTab(TAB_HOME);
    }

    public void selectTab(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = currentTag == null ? null : manager.findFragmentByTag(currentTag);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // Each fragment is created once; later selections only show or hide it.
            transaction.add(R.id.tab_content, createFragment(tag), tag);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the transaction before returning, so the next selectTab finds this
        // fragment by tag.
        transaction.commitNow();
        currentTag = tag;
        for (Map.Entry<String, TuyaTabItemView> entry : tabViews.entrySet()) {
            // Selected state drives the title color through the item's ColorStateList.
            entry.getValue().setSelected(entry.getKey().equals(tag));
        }
    }

    /**
     * 每个 tab 的页面由其模块接入
     */
    private Fragment createFragment(String tag) {
        switch (tag) {
            case TAB_HOME:
                return FamilyMistDeviceListFragment.newInstance();
            case TAB_SCENE:
                return HouseSceneFragment.newInstance();
            case TAB_PERSONAL:
                // Needs at least one template on the personal center page; the tab item itself is
                // passed in too.
                return MistPersonCenterFragment.newInstance(MistConfigManager.getInstance().getPersonalCenterPage().getTemplates().get(0),
                        true, tabViews.get(TAB_PERSONAL));
            default:
                return new Fragment();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        // A BackPressObserver returning false swallows the back press; otherwise the activity
        // handles it as usual.
        if (fragment instanceof BackPressObserver && !((BackPressObserver) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected String getPageName() {
        return "HomeActivity";
    }
}
