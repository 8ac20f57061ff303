/*
 * Hosts a two-page pager, page 0 for live and page 1 for playback, with a tab strip, and serves as
 * the view for TYControlBoardPresenter. Page selection goes through mOnControlBoardListener to the
 * presenter's startPreview or startPlayback. The presenter calls back to move pages, toggle the
 * tab lock and refresh the adapter's two function lists. initControlBoardPresenter must run before
 * initWidget, which reads both lists and creates the adapter and tab strip the callbacks use.
 * Detaching from the window destroys the presenter.
 */
package com.tuya.smart.camera.typlayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.adapter.ControlBoardAdapter;
import com.tuya.smart.camera.typlayer.presenter.TYControlBoardPresenter;
import com.tuya.smart.camera.typlayer.view.ITYCameraPanelView;
import com.tuya.smart.camera.typlayer.view.ITYControlBoardView;
import com.tuya.smart.camera.widget.PagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.syteno.stencil.utils.ActivityUtils;

/**
 * the control center layout for camera,
 * it contains playback & preview video;
 */

public class TYControlBoardLayout extends RelativeLayout implements ITYControlBoardView {

    /**
     * With only two pages, a limit of 2 keeps both pages created while either one is shown.
     */
    private static final int PAGE_LIMIT = 2; //tab num
    private Context mContext;
    private ScrollViewPager mPager;
    private PagerSlidingTabStrip mSlidingTab;
    private ControlBoardAdapter mAdapter;
    private TYControlBoardPresenter mPresenter;
    /**
     * Bridges pager and adapter events to the presenter. It is assigned inline, so it is set
     * before any constructor body runs.
     */
    private TYControlBoardLayout.OnControlBoardListener mOnControlBoardListener = new OnControlBoardListener() {
        @Override
        public void onMonitorPageSelected() {
            requestShift2Preview();
        }

        @Override
        public void onPlaybackPageSelected() {
            requestShift2Playback();
        }

        @Override
        public void onFuncClick(String itemName) {
            mPresenter.onFuncClick(itemName);
        }
    };

    /**
     * The other two constructors chain here; initView inflates the layout and wires the pager. The
     * presenter and adapter are still null at this point.
     */
    public TYControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initControlBoardPresenter(Context context, ITYCameraPanelView cameraView, String devId) {
        mPresenter = new TYControlBoardPresenter(context, this, cameraView, devId);
    }

    public TYControlBoardLayout(Context context) {
        this(context, null);
    }

    public TYControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void requestShift2Playback() {
        mPresenter.startPlayback();
    }

    private void requestShift2Preview() {
        mPresenter.startPreview();

    }

    /**
     * Requires initControlBoardPresenter first, since both lists are read from mPresenter here.
     */
    public void initWidget() {
        mAdapter = new ControlBoardAdapter(getContext(), mPresenter.getDataPreviewList(),
                mPresenter.getPlaybackDataList(), new ControlBoardAdapter.OnPanelListener() {
            @Override
            public void onFuncClick(String itemName) {
                if (mOnControlBoardListener != null)
                    mOnControlBoardListener.onFuncClick(itemName);
            }
        }, mPager);
        mPager.setAdapter(mAdapter);
        // The tab strip is looked up here, not in initView. lockedPageTab therefore fails with a
        // NullPointerException until initWidget has run.
        mSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedColor(Color.BLACK);
        mSlidingTab.setAllCaps(false);
        // Calls lockedPageTab(true) on the new tab strip and pager.
        lockedPageTab(true);
    }

    public interface OnControlBoardListener extends ControlBoardAdapter.OnPanelListener {
        public void onMonitorPageSelected();

        public void onPlaybackPageSelected();
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel, this, true);
        mPager = (ScrollViewPager) findViewById(R.id.pager);
        mPager.setLocked(false);
        mPager.setOffscreenPageLimit(PAGE_LIMIT);
        mPager.setCurrentItem(0);
        // This listener is registered in initView but calls into mPresenter. A page change before
        // initControlBoardPresenter would fail.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 is treated as the playback page.
                if (i == 0) {
                    mOnControlBoardListener.onMonitorPageSelected();
                } else {
                    mOnControlBoardListener.onPlaybackPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });
    }

    /**
     * 进入即时模式
     */
    @Override
    public void shift2MoniterMode() {
        // Moving to page 0 fires onPageSelected(0) and hence startPreview. That call returns at
        // once if the mode is still LIVE.
        if (mPager.getCurrentItem() != 0)
            mPager.setCurrentItem(0);
    }

    /**
     * 进入回访模式
     */
    @Override
    public void shift2PlayBackMode() {
        if (mPager.getCurrentItem() != 1)
            mPager.setCurrentItem(1);
    }

    /**
     * 跳转到移动侦测页面
     */
    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, mContext));
    }

    public void gotoActivity(Intent intent) {
        // mContext is cast to Activity, so this layout must be built with an Activity context.
        // Request code 0 is used.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 0, false);
    }

    /**
     * 隐藏or开放PagerTitleStrip
     */
    @Override
    public void lockedPageTab(boolean isEnabled) {
        // The same flag goes to both widgets: setViewEnabled on the tab strip and setLocked on the
        // pager.
        mSlidingTab.setViewEnabled(isEnabled);
        mPager.setLocked(isEnabled);
    }

    /**
     * update the playback ui stats according the p2p stats
     */

    @Override
    public void updatePlayBackUIstatus() {
        // Re-reads the list from the presenter, which takes it from the model, so the adapter
        // shows the model's current state.
        mAdapter.updateDataPlayBackList(mPresenter.getPlaybackDataList());
    }

    /**
     * update the preview ui stats according the p2p stats
     */

    @Override
    public void updatePreviewUIstatus() {
        mAdapter.updateDataPreviewList(mPresenter.getDataPreviewList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the presenter, which nulls its model. Messages or page changes after detachment
        // would then hit a null model.
        mPresenter.onDestroy();
    }
}
