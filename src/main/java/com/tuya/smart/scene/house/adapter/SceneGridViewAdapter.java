/*
 * Binds manual scenes into a grid, each cell showing a scene's name, a background image loaded
 * from the bean's URI string, and a setting icon. Taps on the setting icon are reported with the
 * cell position through SettingClickListener, and this adapter sets no listener on the cell
 * itself. The list is held by reference, so changes to it appear once the grid is redrawn.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public class SceneGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SmartSceneBean> mList;
    private SettingClickListener mSettingClickListener;

    public SceneGridViewAdapter(Context context, List<SmartSceneBean> data) {
        this.mContext = context;
        this.mList = data;
    }

    public static class GridItemHolder {
        private TextView nameView;
        private SimpleDraweeView backgroundView;
        private ImageView settingView;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        GridItemHolder itemHolder;
        // Cells are inflated only when nothing is recycled; otherwise the holder stored in the tag
        // is reused.
        if (convertView == null) {
            itemHolder = new GridItemHolder();
            convertView = View.inflate(mContext, R.layout.scene_grid_item_manaul, null);
            itemHolder.backgroundView = convertView.findViewById(R.id.scene_bg);
            itemHolder.nameView = convertView.findViewById(R.id.scene_name);
            itemHolder.settingView = convertView.findViewById(R.id.scene_setting);
            convertView.setTag(itemHolder);
            view = convertView;
        } else {
            itemHolder = (GridItemHolder) convertView.getTag();
            view = convertView;
        }
        SmartSceneBean bean = mList.get(position);
        // An empty background leaves the image unchanged, so a recycled cell may keep its earlier
        // picture.
        if (!TextUtils.isEmpty(bean.getBackground())) {
            Uri uri = Uri.parse(bean.getBackground());
            itemHolder.backgroundView.setImageURI(uri);
        }
        itemHolder.nameView.setText(bean.getName());
        // The listener is set again on every bind so the position it reports matches the bean now
        // shown.
        itemHolder.settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingClickListener != null) {
                    mSettingClickListener.onSettingClick(position);
                }
            }
        });
        return view;
    }


    public void setSettingClickListener(SettingClickListener listener) {
        this.mSettingClickListener = listener;
    }


    /**
     * Receives the position of the cell whose setting icon was tapped, an index into the list
     * given to the constructor.
     */
    public interface SettingClickListener {
        void onSettingClick(int position);
    }
}
