/*
 * Shows alarm messages as rows of time and title, with a check mark on rows flagged for deletion.
 * updateData replaces the whole list and redraws it, and each bound row sends a tap to the
 * constructor's listener with that row's bean.
 */
package com.tuya.smart.camera.newui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 报警消息列表：时间、标题，选择删除时打勾
 */
public class MotionMessageAdapter extends RecyclerView.Adapter<MotionMessageAdapter.ViewHolder> {
    private final List<CameraMessageBean> mMessages = new ArrayList<>();
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(CameraMessageBean bean);
    }

    public MotionMessageAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list only
     * show after the next call. A null list throws from addAll.
     */
    public void updateData(List<CameraMessageBean> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_motion_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CameraMessageBean bean = mMessages.get(position);
        // getTime is read as seconds and multiplied to milliseconds in long arithmetic. For
        // example, 90061 becomes 90,061,000 ms, which shows as 01:01:01 when the default zone is
        // UTC.
        holder.time.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(bean.getTime() * 1000L)));
        holder.title.setText(bean.getMsgTitle());
        // INVISIBLE, unlike GONE, keeps the mark's space in the layout whether or not the row is
        // selected.
        holder.select.setVisibility(bean.isDelete() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // one.
                mListener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final View select;

        ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.motion_item_time);
            title = (TextView) view.findViewById(R.id.motion_item_title);
            select = view.findViewById(R.id.motion_item_select);
        }
    }
}
