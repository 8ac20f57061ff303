/*
 * Lists devices that cannot be shared, each with its icon, name and location. Which name views are
 * visible depends on which of the home and room names are present. The list passed to the
 * constructor is kept and refilled in place by setData.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {

    private Context mContext;

    private final List<NotSupportShareBean> mBeanList;

    public NotSupportShareAdapter(Context mContext, List<NotSupportShareBean> mBeanList) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
    }

    @NonNull
    @Override
    public NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycler_not_support_share_list, parent, false);

        return new NotSupportShareViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder viewHolder, int i) {

        viewHolder.itemView.setTag(i);
        NotSupportShareBean bean = mBeanList.get(i);

        viewHolder.mIconView.setImageURI(bean.getIconUrl());

        // Reset on every bind because the branches below may have hidden these views for an
        // earlier device in the same holder.
        viewHolder.mNameView.setVisibility(View.VISIBLE);
        viewHolder.mRoomView.setVisibility(View.VISIBLE);
        viewHolder.mNameBakView.setVisibility(View.GONE);

        viewHolder.mNameView.setText(bean.getName());
         // Three cases: a home and a room name give "Home  Room" with two spaces between, a home
         // name alone is shown by itself, and a missing home name hides the name and room views
         // and shows the name in the backup view, even when a room name exists.
         if (TextUtils.isEmpty(bean.getBelongHomeName()) || TextUtils.isEmpty(bean.getBelongRoomName())) {
             if (TextUtils.isEmpty(bean.getBelongHomeName())) {
                 viewHolder.mNameView.setVisibility(View.GONE);
                 viewHolder.mRoomView.setVisibility(View.GONE);
                 viewHolder.mNameBakView.setVisibility(View.VISIBLE);
                 viewHolder.mNameBakView.setText(bean.getName());
             } else {
                 viewHolder.mRoomView.setText(bean.getBelongHomeName());
             }
        } else {
            viewHolder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        }
    }

    /**
     * A null argument just empties the list; no notification is sent, so the caller must refresh
     * the view.
     */
    public void setData(List<NotSupportShareBean> beans) {
        mBeanList.clear();
        if (beans != null) {
            mBeanList.addAll(beans);
        }
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }


    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final TextView mRoomView;
        /**
         * Second place for the device name, used when no home name is available.
         */
        final TextView mNameBakView;
        final SimpleDraweeView mIconView;

        NotSupportShareViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_devs_name);
            mIconView = view.findViewById(R.id.iv_devs_icon);
            mRoomView = view.findViewById(R.id.tv_devs_room);
            mNameBakView = view.findViewById(R.id.tv_devs_name_bak);
        }
    }
}
