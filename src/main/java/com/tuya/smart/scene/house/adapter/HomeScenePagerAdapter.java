/*
 * Splits a flat list of scenes into pages of PAGE_SIZE scenes and shows each page in a ViewPager
 * as a GridView backed by HomeSceneGridAdapter. resetData copies the list into mData and regroups
 * it into mItemData through formatData. getCount and instantiateItem then read those page lists. A
 * grid tap is mapped back to its scene through that page's own list before it reaches
 * GridItemClickListener. Because getItemPosition always returns POSITION_NONE, each data reset
 * makes the pager rebuild its pages from the new groups.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

public class HomeScenePagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 2;
    private List<SmartSceneBean> mData;
    List<List<SmartSceneBean>> mItemData;
    private Context mContext;
    private HomeSceneGridAdapter mGridAdapter;
    private static final Object LOCK_RESETDATA = new Object();

    public HomeScenePagerAdapter(Context ctx) {
        this.mContext = ctx;
        mData = new ArrayList<SmartSceneBean>();
        mItemData = new ArrayList<List<SmartSceneBean>>();
    }

    /**
     * Appends pages to mItemData instead of building a fresh list, so callers must clear it first.
     * With 5 scenes, 5 / 2 = 2 full pages are built, [0,1] and [2,3], and the leftover 5 % 2 = 1
     * gives a last page [4].
     */
    private List<List<SmartSceneBean>> formatData(List<SmartSceneBean> list) {
        int groupIndex = 0;
        int mod;
        for (; groupIndex < list.size() / PAGE_SIZE; groupIndex++) {
            List<SmartSceneBean> pageData = new ArrayList<>();
            for (int i = 0; i < PAGE_SIZE; i++) {
                pageData.add(list.get(groupIndex * PAGE_SIZE + i));
            }
            mItemData.add(pageData);
        }

        mod = mData.size() % PAGE_SIZE;
        if (mod > 0) {
            List<SmartSceneBean> pageData = new ArrayList<>();
            for (int i = 0; i < mod; i++) {
                pageData.add(list.get(groupIndex * 2 + i));
            }
            mItemData.add(pageData);
        }

        return mItemData;
    }

    public void resetData(List<SmartSceneBean> list) {
        // Both lists are cleared and refilled under one lock, so the flat and paged copies are
        // rebuilt together.
        synchronized (LOCK_RESETDATA) {
            mData.clear();
            mData.addAll(list);
            mItemData.clear();
            formatData(mData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData.size() < PAGE_SIZE && mData.size() > 0) {
            return 1;
        }
        // Counts whole pages plus one for any remainder, matching what formatData builds. For
        // example, 5 scenes give 2 + 1 = 3 pages, and an empty list gives 0.
        return mData.size() / PAGE_SIZE + (mData.size() % PAGE_SIZE > 0 ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        GridView gridView = (GridView) View.inflate(mContext, R.layout.scene_pager_item_view, null);
        // Each page gets its own grid adapter over its slice; the field holds only the last one
        // created.
        mGridAdapter = new HomeSceneGridAdapter(mContext, mItemData.get(position));
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                if (mGridItemClickListener != null) {
                    SmartSceneBean smartSceneBean = mItemData.get(position).get(index);
                    mGridItemClickListener.onGridItemClick(smartSceneBean);
                }
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private GridItemClickListener mGridItemClickListener;

    public void setGridItemClickListener(GridItemClickListener listener) {
        this.mGridItemClickListener = listener;
    }

    public interface GridItemClickListener {
        void onGridItemClick(SmartSceneBean smartSceneBean);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
