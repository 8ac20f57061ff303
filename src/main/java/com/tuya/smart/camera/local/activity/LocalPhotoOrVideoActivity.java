/*
 * Album screen showing local photos and videos as two tabs over a swipeable pager. onCreate
 * registers the activity with CameraConstant and onDestroy unregisters it, so the two calls stay
 * paired. The toolbar menu item toggles one selection flag, passes it to whichever fragment is
 * visible, and hides the tabs and locks paging while selection is on.
 */
package com.tuya.smart.camera.local.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.adapter.LocalPagerAdapter;
import com.tuya.smart.camera.local.fragment.LocalVideoFragment;
import com.tuya.smart.camera.local.fragment.PhotoFragment;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

public class LocalPhotoOrVideoActivity extends BaseActivity {
    private static final String TAG = "LocalPhotoOrVideoActivity";
    private TabLayout mLayout;
    private ScrollViewPager mPager;

    private LocalPagerAdapter mAdapter;

    private TextView mTBtitleView;

    /**
     * One flag for the whole screen, starting false; it stays correct because the tabs are hidden
     * and paging is locked while it is true, so the visible fragment cannot change mid-selection.
     */
    private boolean isSelected;

    public static Intent getLocalPhotoOrVideoActivityIntent(Context context) {
        return new Intent(context, LocalPhotoOrVideoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo_or_video);
        CameraConstant.attachActivity(this);
        initToolbar();
        initView();
    }

    private void initView() {
        mLayout = (TabLayout) findViewById(R.id.tab_layout);
        mPager = (ScrollViewPager) findViewById(R.id.pager);
        // Tab order fixes page indexes, with photos at position 0 and videos at 1; the adapter
        // gets the tab count, 2, so it must create fragments in that same order.
        mLayout.addTab(mLayout.newTab().setText(R.string.ipc_album_photos_list));
        mLayout.addTab(mLayout.newTab().setText(R.string.ipc_album_videos_list));
        mAdapter = new LocalPagerAdapter(getSupportFragmentManager(), mLayout.getTabCount());
        mPager.setAdapter(mAdapter);
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager
        // on a tap, keeping the two in step in both directions.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mLayout));
        mLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraConstant.detachActivity(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundResource(R.color.camera_bg_color);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // The listener uses mLayout and mPager, which initView sets after initToolbar, so it works
        // only because a click cannot arrive before onCreate has finished.
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The flag flips before the fragment lookup, so if no fragment is found the menu
                // title and tab visibility still change while no list enters select mode.
                isSelected = !isSelected;
                Fragment fragment = getVisibleFragment();
                if (fragment instanceof PhotoFragment) {
                    PhotoFragment photoFragment = (PhotoFragment) fragment;
                    photoFragment.changeSelectModel(isSelected);
                } else if (fragment instanceof LocalVideoFragment) {
                    LocalVideoFragment videoFragment = (LocalVideoFragment) fragment;
                    videoFragment.changeSelectModel(isSelected);
                }
                Menu menu = mToolBar.getMenu();
                if (isSelected) {
                    // Both the menu and the item are checked because the menu resource may lack
                    // action_choice.
                    if (null != menu && null != menu.findItem(R.id.action_choice)) {
                        menu.findItem(R.id.action_choice).setTitle(R.string.cancel);
                    }
                    mLayout.setVisibility(View.GONE);
                    mPager.setLocked(true);
                } else {
                    if (null != menu && null != menu.findItem(R.id.action_choice)) {
                        menu.findItem(R.id.action_choice).setTitle(R.string.ipc_motion_data_choose_action);
                    }
                    mLayout.setVisibility(View.VISIBLE);
                    mPager.setLocked(false);
                }
                return true;
            }
        });
    }

    /**
     * Returns the first non-null fragment whose user-visible hint is true, or null if none has it.
     * This depends on the pager's adapter setting that hint on the current page, and a null entry
     * in the fragment list is skipped.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getUserVisibleHint())
                return fragment;
        }
        return null;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_photo_album_title);
    }

}
