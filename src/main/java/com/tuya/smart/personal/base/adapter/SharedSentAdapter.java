/*
 * Shows one list row per user in the sent-shares list, each row showing the user's remark name
 * when it is non-empty and the user name otherwise. setData stores the caller's list by reference,
 * and nothing here calls notifyDataSetChanged, so the caller must refresh the list view after
 * calling setData.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;

import java.util.ArrayList;

import unnamed.ViewFinder;

public class SharedSentAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Null until setData is called; getCount then returns 0, so getView is never asked for a row
     * while the list is unset.
     */
    private ArrayList<SharedUserInfoBean> mSentMembers;

    public void setData(ArrayList<SharedUserInfoBean> mSentMembers) {
        this.mSentMembers = mSentMembers;
    }

    public SharedSentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSentMembers == null ? 0 : mSentMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return mSentMembers == null ? null : mSentMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so an id names a slot in the list, not a particular
        // user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Passing the parent with attachToRoot false lets the parent's layout params apply
            // without adding the row to the parent twice.
            convertView = mInflater.inflate(R.layout.personal_shared_sent_item, parent, false);
        }
        TextView name = ViewFinder.find(convertView, R.id.name);
        SharedUserInfoBean bean = mSentMembers.get(position);
        // Example: remark "Home" and user "user01" shows "Home"; a remark that is null or "" shows
        // "user01".
        if (!TextUtils.isEmpty(bean.getRemarkName())) {
            name.setText(bean.getRemarkName());
        } else {
            name.setText(bean.getUserName());
        }
        return convertView;
    }
}
