/*
 * RecyclerView adapter that shows device type names as plain text rows and reports taps by
 * position. Callers replace the whole list with updateData. The click listener may be set at any
 * time because it is looked up only when a row is tapped.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关可添加的子设备类型
 */
public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * The adapter's own copy: updateData copies the caller's list, so later changes to that list
     * do not show until updateData runs again.
     */
    private final List<DeviceTypeBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public GatewayChildAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<DeviceTypeBean> list) {
        data.clear();
        data.addAll(list);
        // Full refresh, since old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.config_item_child_dev, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it reflects moves since binding, and
                    // it can be RecyclerView.NO_POSITION while the row is being removed; with no
                    // listener set, taps are ignored.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
