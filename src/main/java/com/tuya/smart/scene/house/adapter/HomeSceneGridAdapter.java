/*
 * Feeds a GridView with scene tiles, each showing the scene's background image and name. getView
 * inflates a tile once and keeps its two child views in a GridHolder stored as the view's tag.
 * When the grid hands back a recycled view, getView reuses that holder. Item ids are just the
 * positions.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public class HomeSceneGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<SmartSceneBean> mData;

    public HomeSceneGridAdapter(Context ctx, List<SmartSceneBean> data) {
        this.mContext = ctx;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        GridHolder holder;
        SmartSceneBean bean = mData.get(i);

        // With no recycled view, the tile is inflated and its children are looked up once, then
        // cached in the tag so later binds skip findViewById.
        if (view == null) {
            holder = new GridHolder();
            itemView = View.inflate(mContext, R.layout.scene_list_item_pager, null);
            holder.image = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
            holder.nameText = (TextView) itemView.findViewById(R.id.sceneName);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (GridHolder) itemView.getTag();
        }
        // The image is set only when the bean has a non-empty background string; otherwise the
        // view keeps its current image.
        if (!TextUtils.isEmpty(bean.getBackground())) {
            Uri uri = Uri.parse(bean.getBackground());
            holder.image.setImageURI(uri);
        }
        holder.nameText.setText(bean.getName());
        return itemView;
    }

    public static class GridHolder {
        private SimpleDraweeView image;
        private TextView nameText;
    }
}
