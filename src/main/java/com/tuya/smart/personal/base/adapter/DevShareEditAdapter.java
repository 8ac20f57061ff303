/*
 * Shows the users a device is shared with as rows of account name, remark name and avatar, and
 * passes taps and long presses on a row back to the owning screen together with that row's bean.
 * The adapter keeps the caller's list object and reads it by position, so setData refills that
 * same list. Both listeners are set through setters and are needed before any row is pressed.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;

import java.util.List;

public class DevShareEditAdapter extends RecyclerView.Adapter<DevShareEditAdapter.DevShareEditViewHolder> {

    private final Context mContext;

    /**
     * Same List instance the constructor received; setData clears and refills it in place, so the
     * caller's list changes with it.
     */
    private final List<SharedUserInfoBean> mPersonList;

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, SharedUserInfoBean bean);
    }

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;


    public DevShareEditAdapter(Context context, List<SharedUserInfoBean> personList) {
        this.mContext = context;
        this.mPersonList = personList;
    }

    @Override
    public DevShareEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_dev_share_edit, parent, false);
        return new DevShareEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DevShareEditViewHolder holder, int position) {

        final SharedUserInfoBean bean = mPersonList.get(position);

        // The account name goes to the view held as the phone number field, and the remark name
        // goes to the user name field.
        holder.mPhoneNumberView.setText(bean.getUserName());
        holder.mUsernameView.setText(bean.getRemarkName());

        // An empty or null icon URL falls back to the bundled default avatar, so a reused row
        // never keeps the previous user's picture.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            holder.mUserIconView.setImageURI(bean.getIconUrl());
        } else {
            holder.mUserIconView.setImageResource(R.drawable.personal_user_icon_default);
        }

        // Both callbacks call their listener without a null check, so setmOnItemClickListener and
        // setmOnItemLongClickListener must have run before the user can press a row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, bean);
            }
        });

        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemLongClickListener.onItemLongClick(v, bean);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }


    /**
     * A null argument just empties the list. No change notification is sent here, so the caller
     * must notify the adapter for the rows to redraw.
     */
    public void setData(List<SharedUserInfoBean> facadeBeans) {
        mPersonList.clear();
        if (facadeBeans != null) {
            mPersonList.addAll(facadeBeans);
        }
    }

    public List<SharedUserInfoBean> getData() {
        return mPersonList;
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }


    static class DevShareEditViewHolder extends RecyclerView.ViewHolder {
        final TextView mUsernameView;

        final TextView mPhoneNumberView;

        final SimpleDraweeView mUserIconView;

        final View view;

        DevShareEditViewHolder(View view) {
            super(view);
            mUsernameView = view.findViewById(R.id.user_name);
            mPhoneNumberView = view.findViewById(R.id.tv_phone_number);
            mUserIconView = view.findViewById(R.id.iv_head_icon);
            this.view = view;
        }
    }

}
