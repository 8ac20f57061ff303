/*
 * Shows cover images in a two-column grid and reports the one the user picks. The URLs come from
 * the "defaultBg" extra when it has entries, and otherwise from CoverSettingPresenter, which
 * returns them through updateData or reports an error through getBgFail. A tap posts a
 * CoverChangeEvent with code EVENT_CHECK_COVER and the map "cover" to URL on the TuyaSdk event
 * bus, then closes the screen. mImages has to hold the same list the adapter shows, because taps
 * are resolved by indexing into it.
 */
package com.tuya.smart.scene.house.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.CoverSettingAdapter;
import com.tuya.smart.scene.house.view.ICoverSettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoverChangeEvent;
import unnamed.CoverSettingPresenter;
import unnamed.DensityUtil;
import unnamed.ToastUtil;

public class CoverSettingActivity extends BaseActivity implements CoverSettingAdapter.OnItemClickListener, ICoverSettingView {

    public static final String TAG = "CoverSettingActivity";
    private RecyclerView mRcv_cover;
    private CoverSettingAdapter mAdapter;
    private CoverSettingPresenter mPresenter;
    private List<String> mImages;
    /**
     * Event code that marks a cover choice in the CoverChangeEvent posted on a tap.
     */
    public static final int EVENT_CHECK_COVER = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scene_activity_cover_setting);
        initToolbar();
        setTitle(R.string.ty_set_cover);
        setDisplayHomeAsUpEnabled();
        initView();
        initData();
    }

    private void initView() {
        mRcv_cover = (RecyclerView) findViewById(R.id.rcv_cover);
    }

    private void initData() {
        mRcv_cover.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new CoverSettingAdapter(this);
        mRcv_cover.setAdapter(mAdapter);
        // The 8dp gap is converted to pixels for the current screen density.
        mRcv_cover.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 8.0F)));
        mPresenter = new CoverSettingPresenter(this, this);
        ArrayList<String> bgs = getIntent().getStringArrayListExtra("defaultBg");
        // A null or empty extra falls back to the presenter load, which fills mImages later
        // through updateData.
        if (bgs != null && bgs.size() > 0) {
            mImages = bgs;
            mAdapter.updataData(bgs);
        } else {
            mPresenter.loadCoverSettings();
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void OnItemClick(int postition) {
        Map<String, String> result = new HashMap<>();
        // The adapter position indexes mImages, so this relies on the adapter and mImages sharing
        // the same order.
        String url = mImages.get(postition);
        result.put("cover", url);
        TuyaSdk.getEventBus().post(new CoverChangeEvent(EVENT_CHECK_COVER, result));
        onBackPressed();
    }

    @Override
    public void updateData(List<String> urls) {
        mImages = urls;
        mAdapter.updataData(urls);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // In the two-span grid, even positions are the left column and get a gap on the right,
            // while odd positions get it on the left. With space 24px, positions 0 and 1 are 48px
            // apart and have no gap at the outer edges.
            if (parent.getChildLayoutPosition(view) %2 == 0) {
                outRect.right = space;
                outRect.left = 0;
            } else {
                outRect.right = 0;
                outRect.left = space;
            }
        }
    }

    @Override
    public void getBgFail(String msg){
       // The failure message from the presenter is shown as a toast.
       ToastUtil.showToast(this,msg);
    }
}
