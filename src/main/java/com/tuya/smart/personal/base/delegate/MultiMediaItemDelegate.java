/*
 * Claims list positions that hold a MediaListItem and shows them as a message row with a
 * three-column grid of media. The item-delegate contract asks isForViewType to route a position
 * here. It then calls onCreateViewHolder, and onBindViewHolder, which calls BaseViewHolder.update.
 * update fills the common views and then hands the item's media list to the holder's nested
 * MessageMediaAdapter. The media click listener is handed to that nested adapter, and go-next
 * clicks go through the base holder.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.adapter.MessageMediaAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.BaseItemDelegate;
import unnamed.AppContextHolder;
import unnamed.MediaListItem;
import unnamed.DensityUtil;

public class MultiMediaItemDelegate extends BaseItemDelegate {

    private LayoutInflater inflater;

    private OnMediaClickListener mediaClickListener;

    private MessageCommonAdapter.OnGoNextClickListener goNextClickListener;

    public MultiMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, OnMediaClickListener mediaClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.mediaClickListener = mediaClickListener;
        this.goNextClickListener = goNextClickListener;
    }

    /**
     * Routing is by runtime type only; items must be a list of IDisplayableItem and position must
     * be in range.
     */
    protected boolean isMultiMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof MediaListItem;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // Unchecked cast: the delegate host must pass the same IDisplayableItem list it displays.
        return isMultiMediaItem((List<IDisplayableItem>) items, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The go-next listener goes to the base holder, and the media listener goes to the nested
        // grid adapter.
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_multy_medial, parent, false), goNextClickListener, mediaClickListener);
    }

    protected void bindItem(@NonNull List<IDisplayableItem> items,
                            int position,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update(items.get(position));
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        bindItem((List<IDisplayableItem>) items, position, holder, payloads);
    }

    class ViewHolder extends BaseViewHolder {

        private RecyclerView mRVGrid;
        private MessageMediaAdapter mAdapter;

        /**
         * A spacing value from dip2px for 6 dp, computed once per holder and applied to each side
         * of every grid cell.
         */
        private final int fDecoration = DensityUtil.dip2px(AppContextHolder.getContext(), 6.0F);

        public ViewHolder(View itemView,
                          MessageCommonAdapter.OnGoNextClickListener goNextClickListener,
                          OnMediaClickListener mediaListener) {
            super(itemView, goNextClickListener);
            mRVGrid = itemView.findViewById(R.id.iv_msg);
            // Three columns stacked vertically, so for example seven media fill rows of 3, 3 and
            // 1.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRVGrid.setLayoutManager(layoutManager);
            mRVGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every side gets the same offset d, so two neighbouring cells end up 2d apart
                    // while the outer edges get d.
                    outRect.set(fDecoration, fDecoration, fDecoration, fDecoration);
                }
            });
            // Each holder owns one nested adapter for its whole life; each bind replaces its
            // contents through updateData instead of creating a new adapter.
            mAdapter = new MessageMediaAdapter(mediaListener);
            mRVGrid.setAdapter(mAdapter);
        }

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // The cast holds because isForViewType sends only MediaListItem positions to this
            // delegate; the message id goes along with the media list.
            mAdapter.updateData(item.getMessageId(), ((MediaListItem) item).getMediaList());
        }
    }
}
