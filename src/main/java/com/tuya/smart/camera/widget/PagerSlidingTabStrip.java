/*
 * Builds one text tab per adapter page in a horizontal row. Tapping a tab moves the pager unless
 * the strip is locked. Every page change recolours the tabs so the current one uses the selected
 * color and the rest are grey.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的页签，点击切页；锁定时不响应
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager mPager;
    private int mSelectedColor = 0xff000000;
    private boolean mAllCaps = true;
    /**
     * Read at click time, so locking takes effect on existing tabs without rebuilding them.
     */
    private boolean mLocked;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Clears the old tabs, so a second call rebuilds the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so the click lambda can capture it.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            // Reads mAllCaps at build time. setAllCaps also updates tabs that already exist.
            tab.setAllCaps(mAllCaps);
            tab.setPadding(32, 16, 32, 16);
            tab.setOnClickListener(v -> {
                if (!mLocked) {
                    mPager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected();
            }
        });
        // Colours the tabs once for the pager's current page, because the listener only fires on
        // later changes.
        showSelected();
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mPager.getCurrentItem() ? mSelectedColor : 0xff888888);
        }
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        showSelected();
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setAllCaps(allCaps);
        }
    }

    /** true 时页签被锁定（切换中），点击无效 */
    public void setViewEnabled(boolean locked) {
        mLocked = locked;
    }
}
