/*
 * Shows local photo files as a RecyclerView grid of thumbnails, each with a selection badge.
 * updateData copies a list into the adapter, onBindViewHolder hands the item at a position to
 * ViewHolder.update, and update loads a downscaled image from the file path through Fresco and
 * wires taps to the click listener. The listener sits in a static field, so every instance shares
 * it and the most recent constructor call decides who receives taps.
 */
package com.tuya.smart.camera.local.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAdapter extends RecyclerView.Adapter<LocalPhotoAdapter.ViewHolder>{
    private Context mContext;
    private List<MediaBean> mediaBeanList;
    private LayoutInflater mInflater;
    /**
     * Static so the static nested ViewHolder can reach it; each constructor call overwrites it.
     */
    private static OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        public void onClick(MediaBean mediaBean);
    }

    public LocalPhotoAdapter(Context context,OnItemClickListener onItemClickListener) {
        this.mContext = context;
        mediaBeanList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        synchronized (this){
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Replaces the contents rather than the list object, so the adapter never holds the caller's
     * list; a null argument leaves the current items untouched.
     */
    public void updateData(List<MediaBean> list){
        if (list!=null){
            mediaBeanList.clear();
            mediaBeanList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_local_photo_recycle_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mediaBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView mSnapshot;
        private ImageView mSelectTag;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnapshot = itemView.findViewById(R.id.iv_local_photo);
            mSelectTag = itemView.findViewById(R.id.iv_photo_select);
        }

        /**
         * Runs on every bind, so the badge visibility and the click listener are both reset each
         * time, because a recycled row still carries state from the item it showed before.
         */
        public void update(final MediaBean mediaBean){
            if (mediaBean.isSelect()){
                mSelectTag.setImageResource(R.drawable.camera_msg_waiting_delete);
                mSelectTag.setVisibility(View.VISIBLE);
            }else {
                mSelectTag.setVisibility(View.GONE);
            }
            // A new listener per bind captures this item, so a tap reports the bean the row shows
            // now, not the one it was first created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(mediaBean);
                }
            });
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    new Uri.Builder()
                            .scheme("file")
                            .path(mediaBean.getPath())
                            .build())
                    .setResizeOptions(new ResizeOptions(320,180))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();
            mSnapshot.setController(controller);
        }
    }
}
