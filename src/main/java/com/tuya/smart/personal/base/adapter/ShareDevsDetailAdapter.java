/*
 * Lists shared devices with icon, name and location, and reports long presses with the row
 * position. When the share type is 101 only the device name is shown, in a backup view; otherwise
 * the home and room names decide the layout. One long-click handler, the adapter itself, serves
 * every row and finds the row from the position stored as its tag at bind time.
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
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;

import java.util.List;

public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DevShareDetailViewHolder> implements View.OnLongClickListener {

    private Context mContext;

    /**
     * Fixed at construction; any share type other than 101 leaves it false.
     */
    private boolean isShareReceive = false;

    private final List<SharedDevicesInfoBean> mFacadeBeanList;

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> mFacadeBeanList, int mShareType) {
        this.mContext = context;
        this.mFacadeBeanList = mFacadeBeanList;

        // 101 marks the list of devices shared to the current user
        if (mShareType == 101) {
            isShareReceive = true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and long presses are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public DevShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_device_share, viewGroup, false);

        DevShareDetailViewHolder viewHolder = new DevShareDetailViewHolder(view);

        // Registered once per created view; because the adapter itself is the listener, the row is
        // identified through the tag written in onBindViewHolder.
        view.setOnLongClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DevShareDetailViewHolder viewHolder, int i) {
        // Stored as an Integer for onLongClick to read, and rewritten on every bind so a reused
        // view reports its current position.
        viewHolder.itemView.setTag(i);
        SharedDevicesInfoBean bean = mFacadeBeanList.get(i);

        viewHolder.mIconView.setImageURI(bean.getIconUrl());

        // Devices shared to the current user always use the backup name view and hide the location
        // views.
        if (isShareReceive) {
            viewHolder.mNameView.setVisibility(View.GONE);
            viewHolder.mRoomView.setVisibility(View.GONE);
            viewHolder.mNameBakView.setVisibility(View.VISIBLE);
            viewHolder.mNameBakView.setText(bean.getName());
        } else {
            viewHolder.mNameView.setVisibility(View.VISIBLE);
            viewHolder.mRoomView.setVisibility(View.VISIBLE);
            viewHolder.mNameBakView.setVisibility(View.GONE);
            viewHolder.mNameView.setText(bean.getName());

            // e.g. home "Home" with room "Kitchen" gives "Home  Kitchen"; a home name alone is
            // shown by itself; a missing home name switches to the backup name view even when a
            // room name exists.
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
    }

    @Override
    public int getItemCount() {
        return mFacadeBeanList.size();
    }

    public void setData(List<SharedDevicesInfoBean> facadeBeans) {
        mFacadeBeanList.clear();
        if (facadeBeans != null) {
            mFacadeBeanList.addAll(facadeBeans);
        }
    }

    public List<SharedDevicesInfoBean> getData() {
        return mFacadeBeanList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are delivered through onItemClick, with the position read back from the tag
        // set at bind time.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    static class DevShareDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;

        final SimpleDraweeView mIconView;

        final TextView mRoomView;

        final TextView mNameBakView;

        DevShareDetailViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_share_devs_name);
            mIconView = view.findViewById(R.id.iv_share_devs_icon);
            mRoomView = view.findViewById(R.id.tv_share_devs_room);
            mNameBakView = view.findViewById(R.id.tv_devs_name);
        }
    }
}
