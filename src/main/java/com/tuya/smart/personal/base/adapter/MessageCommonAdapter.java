/*
 * Feeds a RecyclerView of message items through three delegates, one for plain items, one for a
 * single media item and one for several, and adds list-wide operations on top. Selection mode and
 * select status are written into every item and then the whole list is redrawn, and getSelectIds
 * reads them back. Paging runs through addData, which appends a page and clears the loading flag,
 * and loadMoreData, which asks the LoadMoreListener for the next page.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.personal.base.delegate.MultiMediaItemDelegate;
import com.tuya.smart.personal.base.delegate.NormalItemDelegate;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;
import com.tuya.smart.personal.base.delegate.SingleMediaItemDelegate;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class MessageCommonAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    /**
     * This is the list handed to setItems, so it must only be changed in place; replacing the
     * reference would leave the delegates reading the old list.
     */
    private List<IDisplayableItem> mData;
    private LoadMoreListener mLoadMoreListener;
    private boolean mIsLoading;


    public interface OnGoNextClickListener {
        void onGoNextClick(String id, String value);
    }


    /**
     * Joins both callbacks so one object can serve as the go-next listener and the media listener
     * for all delegates.
     */
    public interface OnMessageClickListener extends OnGoNextClickListener, OnMediaClickListener {

    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    public MessageCommonAdapter(Context context, OnMessageClickListener onMessageClickListener, LoadMoreListener listener) {
        mLoadMoreListener = listener;
        mData = new ArrayList<>();
        setItems(mData);
        delegatesManager.addDelegate(new NormalItemDelegate(context, onMessageClickListener));
        // The same listener is passed twice, once as the go-next callback and once as the media
        // callback.
        delegatesManager.addDelegate(new SingleMediaItemDelegate(context, onMessageClickListener, onMessageClickListener));
        delegatesManager.addDelegate(new MultiMediaItemDelegate(context, onMessageClickListener, onMessageClickListener));
    }

    /**
     * Replaces the contents without notifying, so the caller must refresh the view afterwards.
     */
    public void updateData(List<IDisplayableItem> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void addData(List<IDisplayableItem> data) {
        int positionStart = mData.size();
        mData.addAll(data);
        int itemCount = mData.size() - positionStart;
        // Appending to an empty list gets a full refresh; otherwise only the new range is
        // inserted, e.g. 20 items plus 10 new ones gives notifyItemRangeInserted(20, 10).
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
        // The loading flag is cleared after every append, even when the page added no items.
        setLoading(false);
    }

    public void closeSelectMode() {
        operateSelectMode(false);
    }

    public void openSelectMode() {
        operateSelectMode(true);
    }

    public void setAllSelectedStatus() {
        operateSelectStatus(true);
    }

    public void clearSelectedStatus() {
        operateSelectStatus(false);
    }

    private void operateSelectMode(boolean isSelectMode) {
        for (IDisplayableItem facade : getItems()) {
            facade.setDisplayMode(isSelectMode ? IDisplayableItem.DisplayMode.CHOOSE : IDisplayableItem.DisplayMode.NORMAL);
        }
        notifyDataSetChanged();
    }

    private void operateSelectStatus(boolean selectStatus) {
        for (IDisplayableItem facade : getItems()) {
            facade.setSelected(selectStatus);
        }
        notifyDataSetChanged();
    }

    /**
     * Only items that are both in CHOOSE mode and selected count, so after closeSelectMode this
     * returns an empty list even if items are still marked selected.
     */
    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (IDisplayableItem facade : getItems()) {
            if (facade.getDisplayMode() == IDisplayableItem.DisplayMode.CHOOSE && facade.isSelected()) {
                ids.add(facade.getId());
            }
        }
        return ids;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Forwards straight to the listener given at construction.
     */
    public void loadMoreData() {
        mLoadMoreListener.loadMoreData();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
