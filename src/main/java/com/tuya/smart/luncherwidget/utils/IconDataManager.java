/*
 * Holds the widget's display state in one lazily built singleton shared by the presenter, the
 * helpers and the grid service. The item list is copied in and out under the instance lock, so no
 * caller holds the backing list; title, tip and layout flag are plain fields.
 */
package com.tuya.smart.luncherwidget.utils;

import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小部件显示的数据: 标题(家庭名), 网格数据, 提示文字, 当前是网格还是提示布局
 */
public class IconDataManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile IconDataManager instance;

    private final List<WidgetItemBean> mData = new ArrayList<>();
    private String mWidgetTitle;
    private String mWidgetTip;
    private boolean mIsGridLayout;

    public static IconDataManager getInstance() {
        if (instance == null) {
            synchronized (IconDataManager.class) {
                if (instance == null) {
                    instance = new IconDataManager();
                }
            }
        }
        return instance;
    }

    public synchronized List<WidgetItemBean> getData() {
        // Returns a copy, so a caller clearing its list leaves this one intact.
        return new ArrayList<>(mData);
    }

    public synchronized void setData(List<WidgetItemBean> data) {
        mData.clear();
        // Null just empties the list, which release and the no-family case use.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public String getWidgetTitle() {
        return mWidgetTitle;
    }

    public void setWidgetTitle(String title) {
        mWidgetTitle = title;
    }

    public String getWidgetTip() {
        return mWidgetTip;
    }

    public void setWidgetTip(String tip) {
        mWidgetTip = tip;
    }

    public void setIsGridLayout(boolean isGridLayout) {
        mIsGridLayout = isGridLayout;
    }

    /**
     * 网格要显示但当前显示的是提示布局
     */
    public boolean isLayoutChanged() {
        // Reports true until setIsGridLayout(true) is called, since the flag starts false.
        return !mIsGridLayout;
    }
}
