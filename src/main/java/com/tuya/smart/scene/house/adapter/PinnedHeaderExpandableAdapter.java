/*
 * Shows scenes in a two-group expandable list with a pinned group header: group 0 holds manual
 * scenes, group 1 holds smart scenes, and both group titles come from string resources fixed in
 * the constructor. setData replaces the per-group bean lists. getGroupType then decides, for each
 * group, whether its child area is a grid of manual scenes, one switchable row per smart scene, or
 * a single empty-state row. Manual scenes are drawn through a nested SceneGridViewAdapter. Taps on
 * grid items, grid setting icons, smart rows and smart switches go to the listeners given through
 * the three setters, while the header methods report header state, label the header and keep a
 * per-group click status for the list view.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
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
import com.tuya.smart.scene.house.widget.PinnedHeaderExpandableListView;
import com.tuya.smart.scene.house.widget.SceneGridView;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.HeaderAdapter {

    /**
     * Child layout kinds returned by getGroupType; getGroupTypeCount returns 5, so these values
     * must stay in the range 0 to 4.
     */
    private static final int MANUAL_SCENE = 0;
    private static final int SMART_SCENE = 1;
    private static final int EMPTY_MANUL = 2;
    private static final int EMPTY_SMART = 3;
    private static final int EMPTY_SCENE = 4;
    private Context mContext;
    /**
     * Group titles; the constructor adds exactly two entries, so getGroupCount is 2 and group
     * indexes are 0 and 1.
     */
    private List<String> mGroupList = new ArrayList<>();
    /**
     * Index 0 holds manual scenes and index 1 smart scenes; the list stays empty until setData is
     * first called.
     */
    private List<List<SmartSceneBean>> mItemList = new ArrayList<>();
    private LayoutInflater inflater;
    private PinnedHeaderExpandableListView listView;
    private ManualItemClick mManualItemClick;
    private ManualSettingClickListener mManualSettingClickListener;
    private SmartItemClick mSmartItemClick;
    // Set after a switch toggle so the next bind animates the switch instead of jumping
    private boolean isSwitchCheck = false;

    /**
     * The list view is kept so getHeaderState can ask whether a group is expanded.
     */
    public PinnedHeaderExpandableAdapter(Context context, PinnedHeaderExpandableListView listView) {
        this.mContext = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(mContext);
        mGroupList.add(mContext.getString(R.string.ty_scene));
        mGroupList.add(mContext.getString(R.string.ty_automatic));
    }

    /**
     * Holder for the single manual child row, whose inflated root is itself the SceneGridView.
     */
    public static class ManualGridHolder {
        private GridView gridView;
    }

    public static class SmartItemHolder {
        private RelativeLayout itemLayout;
        private TextView nameView;
        private SimpleDraweeView backgroundView;
        private SwitchButton switchButton;
        private View layerView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The layout is picked by the group's type, not by the child position, so every child of a
        // group uses the same kind of view.
        switch (getGroupType(groupPosition)) {
            case MANUAL_SCENE:
                ManualGridHolder gridHolder;
                // The tag check keeps a recycled view of another kind, such as an empty-state row,
                // from being cast to the wrong holder.
                if (convertView != null && (convertView.getTag() instanceof ManualGridHolder)) {
                    gridHolder = (ManualGridHolder) convertView.getTag();
                } else {
                    convertView = View.inflate(mContext, R.layout.scene_list_item_manaul, null);
                    gridHolder = new ManualGridHolder();
                    SceneGridView gridView = (SceneGridView) convertView;
                    gridHolder.gridView = gridView;
                    convertView.setTag(gridHolder);
                }

                // The whole manual list sits in one child, so a new grid adapter is built on every
                // bind and mGridAdapter keeps only the latest one.
                mGridAdapter = new SceneGridViewAdapter(mContext, mItemList.get(groupPosition));
                gridHolder.gridView.setAdapter(mGridAdapter);
                // Grid positions are indexes into the manual list at index 0 of mItemList.
                gridHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mManualItemClick != null) {
                            mManualItemClick.onManualItemClick(position);
                        }
                    }
                });
                mGridAdapter.setSettingClickListener(new SceneGridViewAdapter.SettingClickListener() {
                    @Override
                    public void onSettingClick(int position) {
                        if (mManualSettingClickListener != null) {
                            mManualSettingClickListener.onSettingClick(position);
                        }
                    }
                });
                break;
            case SMART_SCENE:
                SmartItemHolder itemHolder;
                if (convertView != null && (convertView.getTag() instanceof SmartItemHolder)) {
                    itemHolder = (SmartItemHolder) convertView.getTag();
                } else {
                    convertView = View.inflate(mContext, R.layout.scene_grid_item_smart, null);
                    itemHolder = new SmartItemHolder();
                    itemHolder.itemLayout = convertView.findViewById(R.id.item_lay);
                    itemHolder.nameView = convertView.findViewById(R.id.scene_name);
                    itemHolder.switchButton = convertView.findViewById(R.id.scene_switch);
                    itemHolder.backgroundView = convertView.findViewById(R.id.scene_bg);
                    itemHolder.layerView = convertView.findViewById(R.id.v_layer);
                    convertView.setTag(itemHolder);
                }

                // childPosition is an index into the smart list, and the same value is passed to
                // onSmartItemClick.
                final SmartSceneBean bean = mItemList.get(groupPosition).get(childPosition);

                // An empty background leaves the image view untouched, so a recycled row keeps
                // whatever image it showed before.
                if (!TextUtils.isEmpty(bean.getBackground())) {
                    Uri uri = Uri.parse(bean.getBackground());
                    itemHolder.backgroundView.setImageURI(uri);
                }
                itemHolder.nameView.setText(bean.getName());
                // The flag is cleared by the first smart row bound after a switch tap, so only
                // that one bind animates.
                if (isSwitchCheck) {
                    itemHolder.switchButton.setChecked(bean.isEnabled());
                    isSwitchCheck = false;
                } else {
                    itemHolder.switchButton.setCheckedImmediately(bean.isEnabled());
                }

                // The layer covers disabled scenes and is hidden for enabled ones.
                itemHolder.layerView.setVisibility(bean.isEnabled() ? View.GONE : View.VISIBLE);

                final SmartItemHolder finalItemHolder = itemHolder;
                itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSmartItemClick != null) {
                            mSmartItemClick.onSmartItemClick(childPosition);
                        }
                    }
                });
                // The row view is handed to the listener so it can be passed back to the
                // four-argument notifyDataSetChanged to rebind only this row.
                final View finalConvertView = convertView;
                itemHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The switch state is read when the click is handled and passed on as
                        // isChecked.
                        boolean isChecked = finalItemHolder.switchButton.isChecked();
                        if (mSmartItemClick != null) {
                            // The flag is raised only when a listener exists, just before the
                            // callback, so the rebind that follows uses the animated setChecked.
                            isSwitchCheck = true;
                            mSmartItemClick.onSmartSwitchClick(groupPosition, childPosition,
                                    isChecked, finalConvertView);
                        }
                    }
                });
                break;
            // With both lists empty, each group shows one row carrying the same no-manual text.
            case EMPTY_SCENE:
                convertView = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView tv = convertView.findViewById(R.id.tv);
                tv.setText(R.string.ty_no_manual);
                break;
            case EMPTY_MANUL:
                convertView = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView tvManul = convertView.findViewById(R.id.tv);
                tvManul.setText(R.string.ty_no_manual);
                break;
            case EMPTY_SMART:
                convertView = View.inflate(mContext, R.layout.scene_list_item_empty, null);
                TextView tvSmart = convertView.findViewById(R.id.tv);
                tvSmart.setText(R.string.ty_no_smart);
                break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The manual group always has one child: the grid or its empty-state row.
        if (groupPosition == 0) {
            return 1;
        }

        if (mItemList == null || mItemList.size() == 0) {
            return 1;
        }

        // An empty smart list still reports one child for its empty-state row; for example two
        // smart scenes give 2, and none gives 1.
        return mItemList.get(groupPosition).size() == 0 ? 1 : mItemList.get(groupPosition).size();
    }

    /**
     * Rebinds one row by calling getChildView with updateView as the recycled view. The returned
     * view is discarded, so the change shows only when updateView already carries the matching
     * holder and is updated in place.
     */
    public void notifyDataSetChanged(ExpandableListView listView, int groupPosition,
                                     int childPosition, View updateView) {

        // isLastChild is true when childPosition is the final index, for example childPosition 2
        // in a list of 3.
        getChildView(groupPosition, childPosition, mItemList.get(groupPosition).size() == childPosition + 1, updateView,
                listView);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are inflated once and then reused; only the title and arrow change on each
        // bind.
        if (convertView == null) {
            convertView = createGroupView();
        }

        TextView name = convertView.findViewById(R.id.group_name);
        name.setText(mGroupList.get(groupPosition));

        ImageView imageView = convertView.findViewById(R.id.group_arrow);
        if (isExpanded) {
            imageView.setImageResource(R.drawable.scene_open);
        } else {
            imageView.setImageResource(R.drawable.scene_close);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; clicks reach the listeners set directly on views inside the
        // rows.
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        return 5;
    }

    @Override
    public int getGroupType(int groupPosition) {

        // The empty-scene check runs first because it depends on both lists, not only on the group
        // being asked about.
        if (mItemList.size() == 0 || (mItemList.get(0).size() == 0 && mItemList.get(1).size() == 0)) {
            return EMPTY_SCENE;
        }

        // For example, setData with an empty manual list and two smart scenes gives EMPTY_MANUL
        // for group 0 and SMART_SCENE for group 1.
        if (groupPosition == 0) {
            if (mItemList.get(0).size() > 0) {
                return MANUAL_SCENE;
            } else {
                return EMPTY_MANUL;
            }
        } else {
            if (mItemList.get(1).size() > 0) {
                return SMART_SCENE;
            } else {
                return EMPTY_SMART;
            }
        }
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.scene_list_item_expandable_group, null);
    }

    /**
     * Returns the pinned header state for the given position.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // getChildrenCount is at least 1, so childPosition -1 for a group row never matches this
        // first branch; the result is 2 for a group's last child, 0 for the row of a collapsed
        // group, and 1 otherwise.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    private SceneGridViewAdapter mGridAdapter;

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {

        // Only the title is set; the child position and alpha passed in are not used.
        String groupData = mGroupList.get(groupPosition);
        TextView headerText = (TextView) header.findViewById(R.id.group_name);
        headerText.setText(groupData);
    }

    /**
     * Per-group click status kept for the list view; a group that was never set reads back as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Replaces the outer list in place and redraws; the inner bean lists are added by reference,
     * so they stay the caller's own objects.
     */
    public void setData(List<List<SmartSceneBean>> list) {
        mItemList.clear();
        mItemList.addAll(list);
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

    public interface ManualItemClick {

        void onManualItemClick(int position);
    }

    public interface ManualSettingClickListener {

        void onSettingClick(int position);
    }

    /**
     * onSmartItemClick receives the index in the smart list; onSmartSwitchClick also gets the
     * group, the switch state and the row view.
     */
    public interface SmartItemClick {

        void onSmartItemClick(int position);

        void onSmartSwitchClick(int groupPosition, int childPosition, boolean isChecked, View convertView);
    }
}
