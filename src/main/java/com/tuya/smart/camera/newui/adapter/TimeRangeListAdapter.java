/*
 * Lists the time ranges of a day as rows with a start time, an event description and a snapshot,
 * and keeps one selected range. Each row's tag holds its TimeRangeBean. A shared static click
 * listener reads that tag, moves the SELECT status from the previously clicked bean to this one,
 * and then calls the registered listener. When a row is bound, setBtStatus applies the bean's
 * status to the row's oval icon and description text.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.widget.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    /**
     * This field is static, so every instance shares it. The adapter constructed last decides
     * which listener all rows call.
     */
    private static OnItemClickListener mOnItemClickListener;
    /**
     * Last clicked range, shared across instances; its status is reset to UN_SELECT on the next
     * click.
     */
    private static TimeRangeBean mCurrentTimeRangeBean;

    public TimeRangeListAdapter(Context context, OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        synchronized (this) {
            mOnItemClickListener = itemClickListener;
        }
    }

    /**
     * A null list keeps the current rows; otherwise all given ranges replace them.
     */
    public void updateData(List<TimeRangeBean> list) {
        if (list != null) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_timerange_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.update(mTimeRangeList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvOval;
        private TextView mTvStartTime;
        private TextView mTvEventModel;
        private SimpleDraweeView mSnapshot;

        public ViewHolder(View view) {
            super(view);
            mIvOval = view.findViewById(R.id.rv_iv_oval);
            mTvStartTime = view.findViewById(R.id.tv_time_range_start_time);
            mTvEventModel = view.findViewById(R.id.tv_time_range_event_model);
            mSnapshot = view.findViewById(R.id.iv_time_range_snapshot);
        }

        public void update(TimeRangeBean timeRangeBean) {
            // CalendarUtils formats the raw start time value into hours, minutes and seconds.
            mTvStartTime.setText(CalendarUtils.getHourMinuteSeconds(timeRangeBean.getStartTime()));
            mTvEventModel.setText(timeRangeBean.getDescribe());

            // Each bind attaches a new Fresco controller for the snapshot URL; Fresco loads the
            // image into the drawee view.
            Uri uri = Uri.parse(timeRangeBean.getSnapshotUrl());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            mSnapshot.setController(controller);

            // Selection styling comes from the bean's stored status, so a recycled view shows the
            // right state for its new bean.
            setBtStatus(mIvOval, mTvEventModel, timeRangeBean.getStatus());

            itemView.setTag(timeRangeBean);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked bean becomes the tracked selection. A view only shows this change once
            // it is bound again.
            if (mCurrentTimeRangeBean != null)
                mCurrentTimeRangeBean.setStatus(TimeRangeBean.STATUS.UN_SELECT);

            mCurrentTimeRangeBean = (TimeRangeBean) view.getTag();
            mCurrentTimeRangeBean.setStatus(TimeRangeBean.STATUS.SELECT);

            mOnItemClickListener.onClick(mCurrentTimeRangeBean);
        }
    };

    /**
     * SELECT sets the selected state on both the oval icon and the description text, and UN_SELECT
     * clears it; any other status leaves them as they are.
     */
    public static void setBtStatus(ImageView ovalIv, TextView modelTv, TimeRangeBean.STATUS status) {
        switch (status) {
            case SELECT:
                modelTv.setSelected(true);
                ovalIv.setSelected(true);
                break;
            case UN_SELECT:
                modelTv.setSelected(false);
                ovalIv.setSelected(false);
                break;
        }

    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean timeRangeBean);
    }
}
