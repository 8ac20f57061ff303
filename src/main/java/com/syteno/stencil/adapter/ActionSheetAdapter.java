/*
 * Adapts a list of panel menu entries for a bottom option sheet. Each row is a centered TextView
 * showing the entry's title. The row id is the entry's int id, so AdapterView click callbacks
 * receive it as their id argument. The list passed in is kept as is, so later changes to it show
 * after notifyDataSetChanged.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.PanelMenuBean;

import java.util.List;

/**
 * 底部选项列表
 */
public class ActionSheetAdapter extends BaseAdapter {
    private final List<PanelMenuBean> mData;
    private final Context mContext;

    public ActionSheetAdapter(List<PanelMenuBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled row is cast to TextView, then padding, gravity and text are set again on
        // every call, so a reused row keeps nothing from its last position.
        TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
        view.setPadding(0, 32, 0, 32);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
