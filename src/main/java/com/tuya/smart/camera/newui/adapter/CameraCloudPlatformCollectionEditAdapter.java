/*
 * RecyclerView adapter for editing saved preset points: each row shows a point's name, with edit
 * and delete controls that report to a single OnItemClickListener. It keeps the list passed to its
 * constructor rather than copying it, so the caller owns that list and must call the RecyclerView
 * notify methods after changing it.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;

import java.util.List;

/**
 * 预置点编辑列表：名称、改名、删除
 */
public class CameraCloudPlatformCollectionEditAdapter extends RecyclerView.Adapter<CameraCloudPlatformCollectionEditAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<CloudPlatformPointsBean> mPoints;
    /**
     * Must be set before any edit or delete tap, because the row click handlers call it without a
     * null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public CameraCloudPlatformCollectionEditAdapter(Context context, List<CloudPlatformPointsBean> points) {
        mInflater = LayoutInflater.from(context);
        mPoints = points;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_item_collection_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CloudPlatformPointsBean point = mPoints.get(position);
        // editClick receives the position from this bind, so it matches the list only until items
        // move without a rebind.
        final int pos = position;
        holder.name.setText(point.getName());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.editClick(point, pos);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports only the point, not its position.
                mOnItemClickListener.deleteClick(point);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so changes the caller makes show up after a notify call.
        return mPoints.size();
    }

    /**
     * Holds the row's name, edit and delete views, found once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View edit;
        final View delete;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.collection_item_name);
            edit = view.findViewById(R.id.collection_item_edit);
            delete = view.findViewById(R.id.collection_item_delete);
        }
    }

    /**
     * Callbacks for a row's edit and delete controls; edit also receives the bound position.
     */
    public interface OnItemClickListener {
        void deleteClick(CloudPlatformPointsBean point);

        void editClick(CloudPlatformPointsBean point, int position);
    }
}
