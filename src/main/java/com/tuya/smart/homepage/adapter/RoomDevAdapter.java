/*
 * Supplies per-room device list adapters for the home page, choosing a few-style or a multi-style
 * layout by device count. adapterTypePrepare switches the style when the count crosses the limit
 * and discards cached adapters, so generateListAdapter builds new ones of the matching kind, each
 * given the current presenter if one is set. filter narrows the full device list to one room and
 * orders it by room sort id.
 */
package com.tuya.smart.homepage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;
import com.tuya.smart.mistbase.bean.PageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.FamilyHomePresenter;
import unnamed.MistPageManager;

public class RoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {

    private static final int NUM_2 = 2;
    private static final int STYLE1_DEV_COUNTS_LIMIT = 10;

    private static final int TYPE_FEW = 1;
    private static final int TYPE_MULTI = 2;

    private int mType = TYPE_FEW;

    private List<String> mStyle1NameList;
    private List<String> mStyle2NameList;

    private FamilyHomePresenter mDeviceListFragmentPresenter;

    /**
     * Pushes the presenter into every adapter already cached in mAdapterMap, and keeps it so
     * adapters generated later receive it too.
     */
    public void setPresenter(FamilyHomePresenter presenter) {
        mDeviceListFragmentPresenter = presenter;
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setPresenter(presenter);
            }
        }
    }

    public RoomDevAdapter(Activity activity) {
        super(activity);
        // Reads the first two template names from the page bean, so the page bean needs at least
        // two templates or get(1) throws.
        PageBean pageBean = MistPageManager.getInstance().getPageBean();
        mStyle1NameList = new ArrayList<>();
        mStyle1NameList.add(pageBean.getTemplates().get(0));
        mStyle2NameList = new ArrayList<>();
        mStyle2NameList.add(pageBean.getTemplates().get(1));
    }

    @Override
    protected boolean adapterTypePrepare(int size) {
        int type = TYPE_FEW;
        if (size > STYLE1_DEV_COUNTS_LIMIT) {
            type = TYPE_MULTI;
        }
        if (type != mType) {
            mAdapterMap.clear();
            mType = type;
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int priority, long roomId) {
        ListDelegationAdapter<List<IHomeUIItem>> adapter;
        if (mType == TYPE_MULTI) {
            adapter = new DeviceListMultiStyleAdapter(mContext);
        } else {
            adapter = new DeviceListFewStyleAdapter(mContext);
        }
        if (mDeviceListFragmentPresenter != null) {
            ((IHomeAdapter)adapter).setPresenter(mDeviceListFragmentPresenter);
        }
        return adapter;
    }

    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> list, long roomId) {
        // A room id of -1 returns the caller's list itself, unfiltered and unsorted.
        if (-1 == roomId) {
            return list;
        }

        List<HomeItemUIBean> itemList = new ArrayList<>();
        for (HomeItemUIBean uiBean : list) {
            if (uiBean.getRoomBelongList().contains(roomId)) {
                itemList.add(uiBean);
            }
        }

        // Sorts ascending by room sort id; e.g. sort ids 3, 1, 2 come out 1, 2, 3, and equal ids
        // keep their input order because Collections.sort is stable.
        if (itemList.size() >= 2) {
            Collections.sort(itemList, new Comparator<HomeItemUIBean>() {
                @Override
                public int compare(HomeItemUIBean preUIBean, HomeItemUIBean curUIBean) {
                    return compareRoomSortId(preUIBean, curUIBean);
                }

                public int compareRoomSortId(HomeItemUIBean preUIBean, HomeItemUIBean curUIBean) {
                    if (preUIBean.getRoomSortId() > curUIBean.getRoomSortId()) {
                        return 1;
                    } else if (preUIBean.getRoomSortId() == curUIBean.getRoomSortId()) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        return itemList;
    }


}
