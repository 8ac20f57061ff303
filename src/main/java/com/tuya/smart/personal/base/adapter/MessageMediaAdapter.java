/*
 * Shows the pictures and videos attached to one message as thumbnails. Videos get a video marker
 * and show their frame image, or plain black when no frame URL exists. A tap on any thumbnail
 * reports the message id and the tapped media bean to the OnMediaClickListener. updateData
 * replaces the media and the id together and redraws, and each bind copies the current id into the
 * holder.
 */
package com.tuya.smart.personal.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewVisibilityUtil;

public class MessageMediaAdapter extends RecyclerView.Adapter<MessageMediaAdapter.MediaViewHodler> {
    private OnMediaClickListener mOnMediaClickListener;
    /**
     * Id of the message whose media is shown; it stays the empty string until updateData is
     * called.
     */
    private String mId = "";
    private List<MessageMediaBean> mData = new ArrayList<>();

    public MessageMediaAdapter(OnMediaClickListener onMediaClickListener) {
        mOnMediaClickListener = onMediaClickListener;
    }

    public void updateData(String id, List<MessageMediaBean> mediaData) {
        mData.clear();
        mData.addAll(mediaData);
        mId = id;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.personal_item_message_media, null);
        return new MediaViewHodler(view, mId, mOnMediaClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHodler holder, int position) {
        // The id given when the holder was created can be outdated after updateData, so it is
        // refreshed on every bind.
        holder.mId = mId;
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MediaViewHodler extends RecyclerView.ViewHolder {
        SimpleDraweeView mIvBg;
        SimpleDraweeView mIvVideoFlag;
        MessageMediaBean mCurBean;
        String mId;
        Drawable mDefaultBg;

        MediaViewHodler(View itemView, String id, final OnMediaClickListener mediaClickListener) {
            super(itemView);
            mId = id;
            mIvBg = itemView.findViewById(R.id.iv_media_background);
            // Saved once so update can restore it after a frameless video has set a black
            // background.
            mDefaultBg = mIvBg.getBackground();
            mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
            // Built once per holder; it reads mId and mCurBean at tap time, so it reports whatever
            // item was bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaClickListener.onMediaClick(mId, mCurBean);
                }
            });
        }

        public void update(MessageMediaBean bean) {
            mCurBean = bean;
            // Reset first so a holder that last showed a frameless video does not keep the black
            // background.
            mIvBg.setBackgroundDrawable(mDefaultBg);
            // Any type other than PIC is handled as a video.
            if (mCurBean.getType() == MediaType.PIC) {
                ViewVisibilityUtil.hide(mIvVideoFlag);
                mIvBg.setImageURI(bean.getContentUrl());
            } else {
                ViewVisibilityUtil.show(mIvVideoFlag);
                String frameUrl = bean.getFrameUrl();
                if (TextUtils.isEmpty(frameUrl)) {
                    // Clears any earlier image so only the black background shows.
                    mIvBg.setImageURI((String) null);
                    mIvBg.setBackgroundResource(R.color.black);
                } else {
                    mIvBg.setImageURI(frameUrl);
                }
            }
        }
    }
}
