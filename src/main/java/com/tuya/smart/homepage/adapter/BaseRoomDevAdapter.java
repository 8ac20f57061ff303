/*
 * ViewPager adapter with one page per room or group in mRoomList. Each page is a RecyclerView
 * whose adapter comes from the subclass's generateListAdapter and is stored in mAdapterMap under
 * the room id. Each adapter receives the subclass's filter of the shared device bean list.
 * mDataCacheList records which RecyclerView and id sit at each pager position, so scroll queries,
 * the scroll listener and data refreshes reach the live pages. updateRoomUIData decides whether
 * the set of pages changed, and updateHomeUIBeanData merges new device beans and pushes filtered
 * lists to the existing adapters. destroyItem drops a page's cache entry and its adapter.
 */
package com.tuya.smart.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;
import com.syteno.stencil.adapter.CatchLinearLayoutManager;
import com.syteno.stencil.bean.IDevUIBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    private static final String TAG = "BaseRoomDevAdapter";

    //缓存的最大的页面数
    private static final int CACHE_COUNTS_LIMIT = 2;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private final WeakReference<Activity> mWeakActivity;
    private final LayoutInflater mLayoutInflater;
    protected Context mContext;
    //缓存adapter和需要的bean
    private List<RoomUIBean> mRoomList;
    /**
     * Keyed by room or group id. Entries are created lazily in updateRoomAdapter and removed in
     * destroyItem through the RecyclerView's tag, so only pages that are instantiated keep an
     * adapter.
     */
    LongSparseArray<RecyclerView.Adapter> mAdapterMap;
    /**
     * One entry per instantiated page, looked up by pager position and removed in destroyItem.
     */
    private List<BaseRoomDevAdapter<T>.DataCache> mDataCacheList;
    /**
     * Merged device beans shared by all pages; each page's adapter receives filter(mUIBeanList,
     * id) of this list.
     */
    private List<T> mUIBeanList;


    public BaseRoomDevAdapter(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
    }

    /**
     * Refreshes every live page adapter without changing its data.
     */
    public void notifyContentDataChanged() {
        for (int i = 0; i < mAdapterMap.size(); i++) {
            mAdapterMap.valueAt(i).notifyDataSetChanged();
        }
    }

    public abstract RecyclerView.Adapter generateListAdapter(int viewType, long id);

    public abstract List<T> filter(List<T> uiBeanList, long id);

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
        // Attaches the listener to pages that already exist; pages created later receive it in
        // instantiateItem.
        for (BaseRoomDevAdapter<T>.DataCache dataCache : mDataCacheList) {
            if (dataCache.getRecyclerView() != null) {
                dataCache.getRecyclerView().addOnScrollListener(mOnScrollListener);
            }
        }
    }

    private RecyclerView getRecycleViewByIndex(int currentItem) {
        BaseRoomDevAdapter<T>.DataCache dataCache = getDataCacheByIndex(currentItem);
        if (dataCache == null) {
            return null;
        }
        return dataCache.getRecyclerView();
    }

    private BaseRoomDevAdapter<T>.DataCache getDataCacheByIndex(int currentItem) {
        BaseRoomDevAdapter<T>.DataCache result = null;
        // If two entries have the same position, the last one wins; when no entry matches, the
        // method returns null.
        for (BaseRoomDevAdapter<T>.DataCache dataCache : mDataCacheList) {
            if (dataCache.getPosition() == currentItem) {
                result = dataCache;
            }
        }
        return result;
    }

    //当前页面的List是否是顶部
    public boolean hasCurrentListOnTop(int currentItem) {
        RecyclerView recyclerView = getRecycleViewByIndex(currentItem);

        if (recyclerView != null) {
            //说明没有滚动
            return recyclerView.computeVerticalScrollOffset() <= 0;
        } else {
            return false;
        }
    }

    //当前页面的List是否滑动到底部
    public boolean isSlideToBottom(int currentItem) {
        RecyclerView recyclerView = getRecycleViewByIndex(currentItem);
        if (recyclerView == null)
            return false;
        // The list is at the bottom when extent plus offset reaches the range, for example 800 +
        // 1200 >= 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * mDataCacheList is not cleared here, so the cached RecyclerViews survive while the adapters,
     * rooms and beans are dropped.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    public void onDestroy() {
        //销毁所有Adapter
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).onDestroy();
            }
        }

        mDataCacheList.clear();
        mAdapterMap.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged makes the pager destroy
        // and re-instantiate all pages instead of keeping the old views.
        return POSITION_NONE;   // 关键
    }

    public boolean updateRoomUIData(List<RoomUIBean> roomUIBeanList) {
        //对比是否是更新数据
        boolean bNeedToUpdate = mRoomList.size() != roomUIBeanList.size();
        if (!bNeedToUpdate) {
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomUIBeanList.get(i).equals(mRoomList.get(i))) {
                    bNeedToUpdate = true;
                    break;
                }
            }
        }
        if (bNeedToUpdate) {
            mRoomList.clear();
            mRoomList.addAll(roomUIBeanList);
        }
        return bNeedToUpdate;
    }

    private RecyclerView.Adapter updateRoomAdapter(List<T> deviceList, long id) {
        // Its result is ignored here; the call only matters for whatever an override does, since
        // the base version returns false.
        adapterTypePrepare(deviceList.size());
        //如果不存在，创建并且关联
        RecyclerView.Adapter adapter = mAdapterMap.get(id);
        if (adapter == null) {
            // The device count is passed as the viewType argument.
            adapter = generateListAdapter(deviceList.size(), id);
            mAdapterMap.put(id, adapter);
        }

        // An adapter that does not implement IHomeAdapter receives no data here.
        if (adapter instanceof IHomeAdapter) {
            //对数据进行过滤
            List<T> filterList = filter(deviceList, id);
            ((IHomeAdapter) adapter).setData(filterList);
        }
        return adapter;
    }

    public void updateHomeUIBeanData(List<T> fragmentUIBeanList) {
        List<T> updateUIBeanList = new ArrayList<>();
        // Beans are matched by getId equality. A bean already saved is updated in place with
        // updateByOther and kept, and a new id is stored through getCopy. The merged list follows
        // the input order, and beans missing from the input are dropped. For example, saved [A,B]
        // with input [B',C] gives [B updated from B', copy of C].
        for (IDevUIBean bean : fragmentUIBeanList) {
            boolean bFind = false;
            for (T savedItem : mUIBeanList) {
                if (savedItem.getId().equals(bean.getId())) {
                    bFind = true;
                    //更新
                    savedItem.updateByOther(bean);
                    updateUIBeanList.add(savedItem);
                    break;
                }
            }
            if (!bFind) {
                updateUIBeanList.add((T) bean.getCopy());
            }
        }
        mUIBeanList.clear();
        mUIBeanList.addAll(updateUIBeanList);

        // The base adapterTypePrepare returns false, so the else branch runs. An override that
        // returns true makes every cached page get a fresh adapter set and notified.
        if (adapterTypePrepare(mUIBeanList.size())) {
            for (DataCache dataCache : mDataCacheList) {
                RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, dataCache.id);
                dataCache.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            //已有Adapter,直接更新List
            for (int i = 0; i < mAdapterMap.size(); i++) {
                // This branch filters the caller's fragmentUIBeanList, not the merged mUIBeanList.
                long id = mAdapterMap.keyAt(i);
                //更新Adapter
                List<T> filterList = filter(fragmentUIBeanList, id);
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setData(filterList);
            }

        }


    }

    protected boolean adapterTypePrepare(int listSize) {
        return false;
    }

    //设置RecycleView的LayoutManager
    private void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        // A new layout manager is created for each page that is instantiated.
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(mWeakActivity.get());
        recyclerView.setLayoutManager(layoutManager);
    }


    //It's called when need to create a new page
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //根据页面位置获取对应的Group或者Room的id

        long id = mRoomList.get(position).getId();

        // Creates the adapter for this id on first use and always gives it the currently filtered
        // data.
        RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, id);

        RecyclerView recyclerView = null;
        // A cached entry at this position is reused even if the room at this position changed; its
        // id is re-pointed to the new room.
        BaseRoomDevAdapter<T>.DataCache dataCache = getDataCacheByIndex(position);
        if (dataCache != null) {
            recyclerView = dataCache.getRecyclerView();

            if (dataCache.getId() != id) {
                dataCache.setId(id);
            }
        }

        //新创建一个列表
        if (recyclerView == null) {
            // Inflated without a parent; it is attached to the container further down.
            recyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_family_home_dev_list, null);
            recyclerView.setContentDescription(mContext.getString(R.string.auto_test_homepage_devicelist));
            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }
            recyclerView.setHasFixedSize(false);
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The tag carries the id so that destroyItem can drop the matching adapter from
            // mAdapterMap.
            recyclerView.setTag(id);
            mDataCacheList.add(new DataCache(position, id, recyclerView));
        }
        setRecyclerViewLayoutManager(recyclerView);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //加入到view中
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position without a cache entry leaves the container and the adapters untouched.
        BaseRoomDevAdapter<T>.DataCache dataCache = getDataCacheByIndex(position);
        if (dataCache != null) {
            mDataCacheList.remove(dataCache);
        }
        RecyclerView recyclerView = (dataCache == null) ? null : dataCache.getRecyclerView();
        if (recyclerView != null) {
            container.removeView(recyclerView);
            //释放adapter
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long) {
                mAdapterMap.remove((long) recyclerView.getTag());
            }
        }
    }


    /**
     * Links a pager position to the room or group id and the RecyclerView shown at that position.
     */
    class DataCache {
        //页面位置
        int position;
        //GroupId or RoomId
        long id;


        public int getPosition() {
            return position;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        RecyclerView recyclerView;

        public DataCache(int position, long id, RecyclerView recyclerView) {
            this.position = position;
            this.id = id;
            this.recyclerView = recyclerView;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the RecyclerView itself, so a page matches by identity.
        return object == view;
    }
}
