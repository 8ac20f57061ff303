/*
 * Shows recorded video clips as a RecyclerView list; each row displays a preview image taken from
 * getIconPath plus a selection badge. Unlike the photo adapter, one static click listener serves
 * every row: update stores the bean as the row's view tag and the listener reads it back on tap.
 * The item listener is static too, so the most recently constructed adapter supplies it for all
 * instances.
 */
package com.tuya.smart.camera.local.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.ViewHolder> {
    private Context mContext;
    private List<MediaBean> mediaBeanList;
    private LayoutInflater mInflater;
    private static OnItemClickListener mOnItemClickListener;
    /**
     * One shared instance for all rows; it casts the view tag, so it relies on update having
     * stored a MediaBean tag before the row can be tapped.
     */
    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemClickListener.onClick((MediaBean) v.getTag());
        }
    };

    public interface OnItemClickListener {
        public void onClick(MediaBean mediaBean);
    }

    public LocalVideoAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        mediaBeanList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Copies into the adapter's own list; a null argument keeps the current items.
     */
    public void updateData(List<MediaBean> list) {
        if (list != null) {
            mediaBeanList.clear();
            mediaBeanList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_local_video_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mediaBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSnapshot;
        private ImageView mSelectTag;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnapshot = itemView.findViewById(R.id.iv_local_video);
            mSelectTag = itemView.findViewById(R.id.iv_video_select);
        }

        /**
         * The tag is set on every bind so it stays in step with whatever item a recycled row now
         * shows, which is what the shared listener reports.
         */
        public void update(final MediaBean mediaBean) {
            itemView.setTag(mediaBean);
            itemView.setOnClickListener(mOnClickListener);
            if (mediaBean.isSelect()) {
                mSelectTag.setImageResource(R.drawable.camera_msg_waiting_delete);
                mSelectTag.setVisibility(View.VISIBLE);
            } else {
                mSelectTag.setVisibility(View.GONE);
            }

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(mediaBean.getIconPath())))
                    .setResizeOptions(new ResizeOptions(320, 180))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();
            mSnapshot.setController(controller);
        }

        /**
         * Decodes a frame of the video at url through ThumbnailUtils; kind is passed straight
         * through and selects the thumbnail size class.
         */
        private Bitmap createVideoThumbnail(String url, final int kind) {
            return ThumbnailUtils.createVideoThumbnail(url, kind);
        }
    }
}
