/*
 * Draws one dot per page inside a given LinearLayout and highlights the selected ViewPager page's
 * dot by swapping background drawables. As the pager's page-change listener it records the
 * scrolled position in mCurPage and recolours every dot on each selection. resetDot rebuilds the
 * dots for a new page count and restores the highlight from mCurPage when that page still exists.
 */
package com.tuya.smart.scene.house.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements
        ViewPager.OnPageChangeListener {

    private Context context;
    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists;
    private int selectedDotRes = R.drawable.scene_indicator_radius;
    private int unselectedDotRes = R.drawable.scene_indicator_gray_radius;

    /**
     * Dot width and height in raw pixels, applied straight to the layout params; the 10-pixel
     * margins below are likewise not scaled by screen density.
     */
    private int imgSize = 16;
    /**
     * Current number of dots, which is also the page count used by the modulo in onPageSelected.
     */
    private int mSize;

    /**
     * Last position reported by onPageScrolled, kept so initDot can restore the highlight after
     * resetDot.
     */
    private int mCurPage = 0;

    public ViewPagerIndicator(Context context, LinearLayout dotLayout, int dotLayoutSize) {
        super();
        dotViewLists = new ArrayList<>();
        this.context = context;
        this.dotLayout = dotLayout;
        initDot(dotLayoutSize);
    }

    public void resetDot(int dotLayoutSize) {
        // Old views and list entries are removed first, otherwise the new dots would be appended
        // after the old ones and indexes would no longer match pages.
        dotLayout.removeAllViews();
        dotViewLists.clear();
        initDot(dotLayoutSize);
    }

    private void initDot(int dotLayutsize) {
        mSize = dotLayutsize;
        for (int i = 0; i < dotLayutsize; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = imgSize;
            params.width = imgSize;
            // Dot 0 is always selected at first; the block below moves the highlight if mCurPage
            // is set.
            if (i == 0) {
                dot.setBackgroundResource(selectedDotRes);
            } else {
                dot.setBackgroundResource(unselectedDotRes);
            }
            dotLayout.addView(dot, params);
            dotViewLists.add(dot);
        }

        // Re-highlights only when mCurPage is non-zero and still within the new count; for example
        // mCurPage 2 with 5 dots selects dot 2, while mCurPage 5 with 3 dots keeps dot 0 selected.
        if (mCurPage != 0 && mSize > mCurPage) {
            for (int k = 0; k < mSize; k++) {
                if (mCurPage % mSize == k) {
                    dotViewLists.get(k).setBackgroundResource(selectedDotRes);
                } else {
                    dotViewLists.get(k).setBackgroundResource(unselectedDotRes);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // Records the left-most visible page during a scroll, which can differ from the page
        // finally selected.
        mCurPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // position % mSize picks the dot, for example position 4 with 3 dots selects dot 1; with
        // no dots the loop never runs, so the modulo by zero is never evaluated.
        for (int i = 0; i < mSize; i++) {
            if (position % mSize == i) {
                dotViewLists.get(i).setBackgroundResource(selectedDotRes);
            } else {
                dotViewLists.get(i).setBackgroundResource(unselectedDotRes);
            }
        }
    }

}
