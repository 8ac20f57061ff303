/*
 * Drives an expandable list with two fixed groups, manual scenes and automatic scenes, whose
 * titles come from string resources in the constructor. setData expects a list of lists where
 * index 0 holds manual scenes and index 1 holds smart scenes. getItemViewType then picks, for each
 * group, either a populated layout or an empty placeholder. The manual group always has a single
 * child holding a SceneGridView of all manual scenes. The smart group has one child row per scene,
 * with a name, a background and an enable switch. Clicks are forwarded to the ManualItemClick,
 * ManualSettingClickListener and SmartItemClick callbacks along with the positions involved.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.widget.SceneGridView;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class HouseSceneAdapter extends BaseExpandableListAdapter {

    //region members
    private Context mContext;
    private List<String> mGroupList;
    private List<List<SmartSceneBean>> mItemList;
    private SceneGridViewAdapter mGridAdapter;
    //endregion

    //region Constants
    private static final int MANUAL_SCENE = 0;
    private static final int SMART_SCENE = 1;
    /**
     * The EMPTY_ kinds all inflate the scene_list_item_empty placeholder rather than a reusable
     * row.
     */
    private static final int EMPTY_MANUL = 2;
    private static final int EMPTY_SMART = 3;
    private static final int EMPTY_SCENE = 4;
    //endregion

    //region listeners
    private ManualItemClick mManualItemClick;
    private SmartItemClick mSmartItemClick;
    private ManualSettingClickListener mManualSettingClickListener;
    //endregion

    public HouseSceneAdapter(Context context) {
        mGroupList = new ArrayList<String>();
        mItemList = new ArrayList<List<SmartSceneBean>>();
        this.mContext = context;
        mGroupList.add(context.getString(R.string.ty_scene));
        mGroupList.add(context.getString(R.string.ty_automatic));
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    /**
     * Group 0 always has one child, the grid of manual scenes or its placeholder. Other groups
     * have one child per scene, or a single placeholder child when there is no data or the group's
     * list is empty.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return 1;
        } else {
            if (mItemList != null && mItemList.size() != 0 && mItemList.get(groupPosition).size() != 0) {
                return mItemList.get(groupPosition).size();
            } else {
                return 1;
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.scene_list_item_expandable_group, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.group_name);
        textView.setText(mGroupList.get(i));
        ImageView arrowImage = (ImageView) view.findViewById(R.id.group_arrow);
        if (b) {
            arrowImage.setImageResource(R.drawable.scene_open);
        } else {
            arrowImage.setImageResource(R.drawable.scene_close);
        }
        return view;
    }

    /**
     * Takes a group position. With no data, or with both lists empty, both groups get EMPTY_SCENE.
     * Otherwise group 0 is MANUAL_SCENE or EMPTY_MANUL, and any other group is SMART_SCENE or
     * EMPTY_SMART, depending on whether its own list has scenes. Indices 0 and 1 are read whenever
     * data is present, so setData must supply at least two lists.
     */
    public int getItemViewType(int type) {
        if (mItemList.size() == 0 || (mItemList.get(0).size() == 0 && mItemList.get(1).size() == 0)) {
            return EMPTY_SCENE;
        } else if (type == 0) {
            if (mItemList.get(0).size() > 0) {
                return MANUAL_SCENE;
            }
            return EMPTY_MANUL;
        }
        if (mItemList.get(1).size() > 0) {
            return SMART_SCENE;
        }
        return EMPTY_SMART;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLast, View view, ViewGroup viewGroup) {
        switch (getItemViewType(groupPosition)) {
            case MANUAL_SCENE:
                ManualHolder manualHolder;
                // A recycled view is reused only when its tag is a ManualHolder. Placeholder rows
                // carry no tag and smart rows hold a SmartHolder, so for those a fresh grid is
                // inflated.
                if (view == null || !(view.getTag() instanceof ManualHolder)) {
                    view = View.inflate(mContext, R.layout.scene_list_item_manaul, null);
                    manualHolder = new ManualHolder();
                    // The root of the inflated layout is itself the grid.
                    manualHolder.gridView = (SceneGridView) view;
                    view.setTag(manualHolder);
                } else {
                    manualHolder = (ManualHolder) view.getTag();
                }
                // A new grid adapter is built on every bind, so the grid always reflects the
                // current manual list; the field keeps only the latest one.
                mGridAdapter = new SceneGridViewAdapter(mContext, mItemList.get(groupPosition));
                manualHolder.gridView.setAdapter(mGridAdapter);
                manualHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        if (mManualItemClick != null) {
                            // Grid positions index the manual list directly, because the grid
                            // shows the whole group 0 list.
                            mManualItemClick.onManualItemClick(position);
                        }
                    }
                });
                mGridAdapter.setSettingClickListener(new SceneGridViewAdapter.SettingClickListener() {
                    @Override
                    public void onSettingClick(final int position) {
                        if (mManualSettingClickListener != null) {
                            mManualSettingClickListener.onSettingClick(position);
                        }
                    }
                });
                break;
            case SMART_SCENE:
                final SmartHolder smartHolder;
                if (view == null || !(view.getTag() instanceof SmartHolder)) {
                    view = View.inflate(mContext, R.layout.scene_grid_item_smart, null);
                    smartHolder = new SmartHolder();
                    smartHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_lay);
                    smartHolder.nameText = (TextView) view.findViewById(R.id.scene_name);
                    smartHolder.switchButton = (SwitchButton) view.findViewById(R.id.scene_switch);
                    smartHolder.cardView = (CardView) view.findViewById(R.id.card_scene);
                    smartHolder.image = (SimpleDraweeView) view.findViewById(R.id.scene_bg);
                    view.setTag(smartHolder);
                } else {
                    smartHolder = (SmartHolder) view.getTag();
                }
                SmartSceneBean smartSceneBean = mItemList.get(groupPosition).get(childPosition);
                if (!TextUtils.isEmpty(smartSceneBean.getBackground())) {
                    Uri uri = Uri.parse(smartSceneBean.getBackground());
                    smartHolder.image.setImageURI(uri);
                }
                smartHolder.nameText.setText(smartSceneBean.getName());
                smartHolder.switchButton.setChecked(smartSceneBean.isEnabled());
                // Disabled scenes are shown at half opacity, and the switch mirrors isEnabled.
                smartHolder.cardView.setAlpha(smartSceneBean.isEnabled() ? 1.0f : 0.5f);
                smartHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSmartItemClick != null) {
                            mSmartItemClick.onSmartItemClick(childPosition);
                        }
                    }
                });
                final SwitchButton switchButton = smartHolder.switchButton;
                final View smartView = view;
                // Passes the switch's checked state, as read at click time, plus the row view,
                // which the notifyDataSetChanged overload below accepts for rebinding this one
                // row.
                smartHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean status = switchButton.isChecked();
                        if (mSmartItemClick != null) {
                            mSmartItemClick.onSmartSwitchClick(groupPosition, childPosition, status, smartView);
                        }
                    }
                });
                break;
            case EMPTY_MANUL:
                // Placeholder rows are inflated fresh on each bind and carry no tag, so they are
                // never matched as a reusable holder.
                view = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView emptyText = (TextView) view.findViewById(R.id.tv);
                emptyText.setText(R.string.ty_no_manual);
                break;
            case EMPTY_SMART:
                view = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView emptyView = (TextView) view.findViewById(R.id.tv);
                emptyView.setText(R.string.ty_no_smart);
                break;
            // When neither group has anything to show, each group's single child gets this
            // placeholder.
            case EMPTY_SCENE:
                view = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView defaultEmptyText = (TextView) view.findViewById(R.id.tv);
                defaultEmptyText.setText(R.string.ty_no_manual);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Rebinds one row in place by running getChildView on the given existing view, with the list
     * view as parent, without notifying the whole adapter. The last-child flag is true when
     * childPosition is the final index of that group's list.
     */
    public void notifyDataSetChanged(ExpandableListView listView, int groupPosition, int childPosition, View view) {
        boolean isLastChild = mItemList.get(groupPosition).size() == childPosition + 1;
        getChildView(groupPosition, childPosition, isLastChild, view, listView);
    }

    /**
     * Copies the given lists into mItemList and refreshes all groups. Index 0 must hold manual
     * scenes and index 1 smart scenes.
     */
    public void setData(List<List<SmartSceneBean>> data) {
        mItemList.clear();
        mItemList.addAll(data);
        notifyDataSetChanged();
    }

    public void setManualItemClick(ManualItemClick manualItemClick) {
        this.mManualItemClick = manualItemClick;
    }


    public void setManualSettingClickListener(ManualSettingClickListener listener) {
        this.mManualSettingClickListener = listener;
    }

    public void setSmartItemClick(SmartItemClick smartItemClick) {
        this.mSmartItemClick = smartItemClick;
    }

    /**
     * Stored in a manual row's tag so getChildView can tell a reusable grid row apart from the
     * other row kinds.
     */
    public static class ManualHolder {
        private GridView gridView;
    }

    /**
     * Stored in a smart row's tag, holding the views that are rebound for each scene.
     */
    public static class SmartHolder {
        private RelativeLayout itemLayout;
        private SimpleDraweeView image;
        private TextView nameText;
        private CardView cardView;
        private SwitchButton switchButton;
    }

    public interface ManualItemClick {
        void onManualItemClick(int index);
    }

    public interface ManualSettingClickListener {
        void onSettingClick(int index);
    }

    /**
     * onSmartItemClick gets only the child position within the smart group. onSmartSwitchClick
     * also gets the group, the switch state and the row view.
     */
    public interface SmartItemClick {
        void onSmartItemClick(int childPosition);

        void onSmartSwitchClick(int groupPosition, int childPosition, boolean status, View smartView);
    }

}
