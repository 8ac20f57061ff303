/*
 * Fragment pager for the album: position 0 is photos and every other position is videos. The
 * caller sets the page count.
 */
package com.tuya.smart.camera.local.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tuya.smart.camera.local.fragment.LocalVideoFragment;
import com.tuya.smart.camera.local.fragment.PhotoFragment;

/**
 * 相册两页：照片、录像
 */
public class LocalPagerAdapter extends FragmentPagerAdapter {
    private final int mCount;

    public LocalPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment per call; with a count of 1, only the photo page appears.
        return position == 0 ? new PhotoFragment() : new LocalVideoFragment();
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
