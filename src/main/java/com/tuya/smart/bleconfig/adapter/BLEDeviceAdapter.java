/*
 * Shows scanned devices in a RecyclerView, one row per ScanDeviceBean with a title and an add
 * button. updateData replaces the whole list and refreshes every row, while a partial bind with a
 * Bundle payload changes only a row's title. Each bound bean is stored as the tag of its row and
 * of its add button. A single shared click listener reads that tag back and passes the bean to the
 * OnDeviceItemClick callback, if one is set.
 */
package com.tuya.smart.bleconfig.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BLEDeviceAdapter extends RecyclerView.Adapter<BLEDeviceAdapter.DeviceViewHolder> {


    private final LayoutInflater mLayoutInflater;
    private OnDeviceItemClick mOnDeviceItemClick;
    private List<ScanDeviceBean> mData;
    /**
     * Shared by every row's add button. It relies on update() having tagged the button with its
     * bean, and it does nothing while no item callback is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnDeviceItemClick != null) {
                ScanDeviceBean extraInfo = (ScanDeviceBean) v.getTag();
                mOnDeviceItemClick.onItemClick(extraInfo);
            }
        }
    };

    public interface OnDeviceItemClick {
        void onItemClick(ScanDeviceBean extraInfo);
    }

    public BLEDeviceAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick) {
        mOnDeviceItemClick = onDeviceItemClick;
    }

    /**
     * Clears the adapter's own list and then copies into it. Passing the list returned by
     * getCurrentData would therefore empty the adapter, and a null argument throws.
     */
    public void updateData(List<ScanDeviceBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changing it bypasses every notify call.
     */
    public List<ScanDeviceBean> getCurrentData() {
        return mData;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.bleconfig_list_item_ble_device, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        ScanDeviceBean scanDeviceBean = mData.get(position);
        holder.update(scanDeviceBean);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it must be a Bundle. Its key_device_name value
        // replaces the title, while the row's tags still hold the previously bound bean.
        if (null == payloads || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            String name = bundle.getString("key_device_name");
            holder.updateDeviceName(name);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static so that its constructor can attach the adapter's shared click listener.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAdd;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_ble_add);
            tvAdd.setOnClickListener(mOnClickListener);
        }

        public void updateDeviceName(String name) {
            tvTitle.setText(name);
        }

        public void update(ScanDeviceBean data) {
            itemView.setTag(data);
            tvTitle.setText(data.getName() == null ? "null" : data.getName());
            tvAdd.setTag(data);
        }
    }
}
