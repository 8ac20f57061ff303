/*
 * Claims list positions that hold a SingleMediaItem and shows one picture or video frame in the
 * message row. Routing, holder creation and binding follow the same order as the other item
 * delegates. update fills the common fields, and updateExtendsView then picks the image source by
 * media type. A tap on the row reports the bound message id and its media to OnMediaClickListener;
 * the go-next view keeps its own listener from the base holder.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.BaseItemDelegate;
import unnamed.SingleMediaItem;
import unnamed.ViewVisibilityUtil;

public class SingleMediaItemDelegate extends BaseItemDelegate {

    private LayoutInflater inflater;

    private OnMediaClickListener mediaClickListener;

    private MessageCommonAdapter.OnGoNextClickListener goNextClickListener;

    /**
     * The constructor takes the go-next listener before the media listener; the ViewHolder
     * constructor expects the same order.
     */
    public SingleMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, OnMediaClickListener mediaClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.mediaClickListener = mediaClickListener;
        this.goNextClickListener = goNextClickListener;
    }

    protected boolean isSingleMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        // Runtime type check only; the bind and click code below cast to SingleMediaItem on the
        // strength of it.
        return items.get(position) instanceof SingleMediaItem;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // Unchecked cast: the host must pass a list of IDisplayableItem.
        return isSingleMediaItem((List<IDisplayableItem>) items, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_single_media, parent, false), goNextClickListener, mediaClickListener);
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

        public ViewHolder(View itemView,
                          MessageCommonAdapter.OnGoNextClickListener goNextClickListener,
                          OnMediaClickListener mediaListener) {
            super(itemView, goNextClickListener);
            msgContentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg);
            mIvVideoFlag = (ImageView) itemView.findViewById(R.id.iv_video_flag);
            // The listener sits on the whole row and reads mCurItem at click time, so it reports
            // whichever item is bound. A tap on the go-next view goes to that view's own click
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaListener.onMediaClick(mCurItem.getMessageId(), ((SingleMediaItem) mCurItem).getMedia());
                }
            });
        }

        private SimpleDraweeView msgContentImage;
        private ImageView mIvVideoFlag;

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // Reads mCurItem, which update sets to this same item just before calling here. Only
            // PIC counts as a picture: it hides the video flag and loads the content URL.
            if (((SingleMediaItem)mCurItem).getMedia().getType() == MediaType.PIC) {
                ViewVisibilityUtil.hide(mIvVideoFlag);
                msgContentImage.setImageURI(((SingleMediaItem) item).getMedia().getContentUrl());
            } else {// video
                // Any type other than PIC lands here: it shows the video flag and sets a local
                // resource on the image before loading the frame URL.
                ViewVisibilityUtil.show(mIvVideoFlag);
                msgContentImage.setImageResource(R.mipmap.ic_launcher);
                msgContentImage.setImageURI(((SingleMediaItem) item).getMedia().getFrameUrl());
            }
        }
    }
}
