/*
 * Shows one list row per user in the received-shares list, each row showing the user's remark name
 * when it is non-empty and the user name otherwise. setData stores the caller's list by reference,
 * and every adapter call reads it; nothing here calls notifyDataSetChanged, so the caller must
 * refresh the list view after calling setData.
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

public class SharedReceivedAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Null until setData is called; getCount then reports 0, so the list view asks for no rows and
     * getView never reads a null list.
     */
    private ArrayList<SharedUserInfoBean> mReceivedMembers;

    public void setData(ArrayList<SharedUserInfoBean> mReceivedMembers) {
        this.mReceivedMembers = mReceivedMembers;
    }

    public SharedReceivedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mReceivedMembers == null ? 0 : mReceivedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return mReceivedMembers == null ? null : mReceivedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions and do not stay with a user
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated from the same row layout the
        // sent-list adapter uses.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.personal_shared_sent_item, null);
        }
        TextView mName = ViewFinder.find(convertView, R.id.name);
        SharedUserInfoBean bean = mReceivedMembers.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so remark "Home" with user name
        // "user01" shows "Home", while a null or "" remark shows "user01".
        if (!TextUtils.isEmpty(bean.getRemarkName())) {
            mName.setText(bean.getRemarkName());
        } else {
            mName.setText(bean.getUserName());
        }
        return convertView;
    }
}
