/*
 * Shows a capped list of motion-event time ranges as rows with a start time and a snapshot, plus a
 * "more" footer row once the list is full. updateData keeps at most nine entries. getItemCount
 * adds one slot for the footer when nine are stored, getItemViewType marks that last slot as the
 * footer, and onCreateViewHolder inflates a layout for each type. Row and footer clicks both go to
 * the one OnItemClickListener, which must be set before any click.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private final int FOOTER_VIEW_ITEM = 10001;
    private final int NORMAL_VIEW_ITEM = 10000;
    /**
     * Cap on stored rows; reaching it also adds the footer slot in getItemCount.
     */
    private final int MAX_SHOW_ITEM = 9;

    private LayoutInflater mInflater;
    private List<TimeRangeBean> mMotionMessageList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public CameraMotionAdapter(Context context) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null list leaves the current data unchanged. Otherwise the contents are replaced, keeping
     * only the first MAX_SHOW_ITEM entries: from 12 entries, the first 9 are copied in through
     * subList.
     */
    public void updateData(List<TimeRangeBean> list) {
        if (list != null) {
            mMotionMessageList.clear();
            mMotionMessageList.addAll(list.size() >= MAX_SHOW_ITEM ? list.subList(0, MAX_SHOW_ITEM) : list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_ITEM) {
            return new FooterViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder type decides the binding: rows get their bean and position, the footer only a
        // click handler.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).update(mMotionMessageList.get(position), position);
        } else if (holder instanceof FooterViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer reports a new, empty TimeRangeBean and its own position, which is
                    // 9 when nine rows sit above it.
                    mOnItemClickListener.onClick(new TimeRangeBean(), getItemCount() - 1);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // a full list gets one extra "more" footer item
        return mMotionMessageList.size() >= MAX_SHOW_ITEM ? mMotionMessageList.size() + 1 : mMotionMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only past index 8. With nine rows the
        // count is 10, so position 9 is FOOTER. With five rows, positions 0–4 are all NORMAL.
        return position > 8 && position == getItemCount() - 1 ? FOOTER_VIEW_ITEM : NORMAL_VIEW_ITEM;
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvStartTimeStage;
        private TextView mTvStartTime;
        private SimpleDraweeView mSnapshot;

        public ViewHolder(View view) {
            super(view);
            mTvStartTimeStage = view.findViewById(R.id.tv_cloud_time_start_time_stage);
            mTvStartTime = view.findViewById(R.id.tv_cloud_time_start_time);
            mSnapshot = view.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void update(final TimeRangeBean cameraMessageBean, final int pos) {
            // A null bean returns early, so the recycled views keep what they showed before.
            if (cameraMessageBean == null) {
                return;
            }

            int startTime = cameraMessageBean.getStartTime();
            // In 24-hour mode the AM/PM label is hidden and the time is formatted without it.
            // Otherwise the label is filled from the same instant.
            boolean is24hoursModel = CameraUtils.is24hoursModel(mContext);
            if (is24hoursModel) {
                mTvStartTimeStage.setVisibility(View.GONE);
            } else {
                mTvStartTimeStage.setVisibility(View.VISIBLE);
                // startTime is in seconds. Multiplying by 1000L gives milliseconds as a long, so a
                // value like 1,600,000,000 does not overflow int.
                mTvStartTimeStage.setText(CameraUtils.timeAMPM(startTime * 1000L));
            }

            mTvStartTime.setText(CameraUtils.timeHMFormat(startTime * 1000L, is24hoursModel));

            // Each bind builds a new Fresco controller for the snapshot URL and attaches it to the
            // drawee view, which loads the image.
            Uri uri = Uri.parse(cameraMessageBean.getSnapshotUrl());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            mSnapshot.setController(controller);


            itemView.setTag(cameraMessageBean);
            // The listener captures this bean and the position it was bound at.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(cameraMessageBean, pos);
                }
            });

        }
    }

    public interface OnItemClickListener {


        void onClick(TimeRangeBean timeRangeBean, int pos);

    }
}
