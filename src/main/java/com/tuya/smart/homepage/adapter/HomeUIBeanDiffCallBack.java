/*
 * Tells DiffUtil how the home list changed between an old and a new snapshot of items, both held
 * by reference.
 */
package com.tuya.smart.homepage.adapter;

import android.support.v7.util.DiffUtil;

import com.tuya.smart.homepage.bean.IHomeUIItem;

import java.util.List;

public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {

    private List<IHomeUIItem> mOldDataList;
    private List<IHomeUIItem> mNewDataList;


    public HomeUIBeanDiffCallBack(List<IHomeUIItem> oldDataList, List<IHomeUIItem> newDataList) {
        mOldDataList = oldDataList;
        mNewDataList = newDataList;
    }

    @Override
    public int getOldListSize() {
        return mOldDataList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDataList.size();
    }

    /**
     * Identity is decided by runtime class alone: an old and a new item of the same class at the
     * compared positions count as the same item, so DiffUtil pairs them and then asks whether
     * their contents match.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        IHomeUIItem oldHomeUIItem = mOldDataList.get(oldItemPosition);
        final IHomeUIItem newHomeUIItem = mNewDataList.get(newItemPosition);
        return oldHomeUIItem.getClass() == newHomeUIItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match only when the classes agree and equals returns true, so a same-class item
        // whose fields differ is reported as changed and gets rebound.
        final IHomeUIItem oldHomeUIItem = mOldDataList.get(oldItemPosition);
        final IHomeUIItem newHomeUIItem = mNewDataList.get(newItemPosition);
        return oldHomeUIItem.getClass() == newHomeUIItem.getClass()
                && oldHomeUIItem.equals(newHomeUIItem);
    }
}
