/*
 * Lists cloud-storage days as text labels and keeps one selected day. Each row's tag holds its
 * CloudDayBean. A single static click listener reads that tag, moves the SELECT status from the
 * last clicked bean to the clicked one, and then notifies the registered listener. setBtStatus
 * turns a bean's status into text styling each time a row is bound.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CloudDayBean;

import java.util.ArrayList;
import java.util.List;

public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<CloudDayBean> mCloudDays;
    /**
     * This field is static, so every instance shares it. The listener from the last constructed
     * adapter receives clicks from all of them.
     */
    private static OnItemClickListener mOnItemClickListener;
    /**
     * Bean of the last clicked day, also shared across instances; it is used to clear the previous
     * selection.
     */
    private static CloudDayBean mCurrentDayBean;

    public CloudDayListAdapter(Context context, OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        mCloudDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = itemClickListener;
        }
    }

    /**
     * A null list is ignored; otherwise the contents are replaced with all given days.
     */
    public void updateData(List<CloudDayBean> list) {
        if (list != null) {
            mCloudDays.clear();
            mCloudDays.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_days_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.update(mCloudDays.get(position));
    }

    @Override
    public int getItemCount() {
        return mCloudDays != null ? mCloudDays.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;

        public ViewHolder(View view) {
            super(view);
            mTv = view.findViewById(R.id.tv_day);
        }

        public void update(CloudDayBean cloudDayBean) {
            mTv.setText(cloudDayBean.getMonthAndDay());

            setBtStatus(mTv, cloudDayBean.getStatus());

            itemView.setTag(cloudDayBean);
            // All rows share one static listener, which finds the bean through the tag set just
            // above.
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a listener a click changes nothing, not even the selection state.
            if (mOnItemClickListener != null) {
                if (mCurrentDayBean != null)
                    mCurrentDayBean.setStatus(CloudDayBean.STATUS.UN_SELECT);

                // Only the bean statuses change here. The views pick up the new styling when
                // update runs again and calls setBtStatus.
                mCurrentDayBean = (CloudDayBean) view.getTag();
                mCurrentDayBean.setStatus(CloudDayBean.STATUS.SELECT);
                mOnItemClickListener.onClick(mCurrentDayBean);
            }
        }
    };


    /**
     * Selected labels are 17sp, white and fake-bold; unselected labels are 14sp, gray and regular.
     * Any other status leaves the view unchanged.
     */
    public static void setBtStatus(TextView tv, CloudDayBean.STATUS status) {
        switch (status) {
            case SELECT:
                tv.setSelected(true);
                tv.setTextSize(17);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                tv.setSelected(false);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#99A0B4"));
                tv.getPaint().setFakeBoldText(false);
                break;
        }

    }

    public interface OnItemClickListener {
        void onClick(CloudDayBean cloudDayBean);
    }
}
