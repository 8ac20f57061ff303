/*
 * Pager adapter with two prebuilt horizontal pages: live controls at index 0 and playback controls
 * at index 1. The constructor builds both pages once. The update methods rebuild one page's
 * buttons in place, and the pager only adds and removes those same two views. Each button reflects
 * its bean's status and reports the bean's id to OnPanelListener when tapped.
 */
package com.tuya.smart.camera.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ControlFuncBean;

import java.util.List;

/**
 * 控制面板的两页：实时与回放的功能按钮
 */
public class ControlBoardAdapter extends PagerAdapter {
    public interface OnPanelListener {
        void onFuncClick(String itemName);
    }

    private final Context mContext;
    private final OnPanelListener mListener;
    /**
     * Created once and reused for the adapter's whole life; the array index matches the pager
     * position.
     */
    private final LinearLayout[] mPages = new LinearLayout[2];
    private List<ControlFuncBean> mPreviewList;
    private List<ControlFuncBean> mPlaybackList;

    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList,
                               OnPanelListener listener, ViewPager pager) {
        mContext = context;
        mPreviewList = previewList;
        mPlaybackList = playbackList;
        mListener = listener;
        for (int i = 0; i < mPages.length; i++) {
            mPages[i] = new LinearLayout(context);
            mPages[i].setOrientation(LinearLayout.HORIZONTAL);
            // The tag holds the page index, 0 or 1.
            mPages[i].setTag(i);
        }
        fill(mPages[0], mPreviewList);
        fill(mPages[1], mPlaybackList);
    }

    /**
     * Clears the page first so repeated calls replace the buttons instead of appending to them; an
     * empty list leaves the page blank.
     */
    private void fill(LinearLayout page, List<ControlFuncBean> list) {
        page.removeAllViews();
        for (final ControlFuncBean bean : list) {
            TextView button = new TextView(mContext);
            button.setText(bean.getName());
            // Draws the bean's drawable above the button text.
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getFuncRes(), 0, 0);
            button.setPadding(24, 24, 24, 24);
            // UN_ENABLE gives a disabled button, SELECT gives a selected one, and UN_SELECT gives
            // neither.
            button.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            button.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            // Sends the bean id, not its display name, even though the listener's parameter is
            // called itemName.
            button.setOnClickListener(v -> mListener.onFuncClick(bean.getId()));
            page.addView(button);
        }
    }

    /**
     * Replaces the buttons on the existing page view, so the pager keeps showing the same object
     * with the new content.
     */
    public void updateDataPreviewList(List<ControlFuncBean> list) {
        mPreviewList = list;
        fill(mPages[0], list);
    }

    public void updateDataPlayBackList(List<ControlFuncBean> list) {
        mPlaybackList = list;
        fill(mPages[1], list);
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the live title; any other position gets the playback title.
        return mContext.getString(position == 0 ? R.string.ipc_panel_tab_live : R.string.ipc_panel_tab_playback);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cached page is reused, so destroyItem must remove it before it can be added to a
        // container again.
        container.addView(mPages[position]);
        return mPages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
