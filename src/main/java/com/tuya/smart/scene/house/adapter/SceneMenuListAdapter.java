/*
 * Renders a menu of MenuBean rows into recycled list items: divider rows, image rows, and text
 * rows with an optional icon, subtitle or switch. getView resets every sub-view to GONE, then
 * shows only the parts the current bean needs. It also flips the shared isDividerOpen flag as rows
 * are bound, so divider drawing depends on the order in which rows are bound. setDps marks tags
 * whose rows are drawn dimmed, and setSwitchCheckedChangeListener supplies the callback attached
 * to each row's switch.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SceneMenuListAdapter extends BaseAdapter {

    private static final String TAG = "MenuListAdapter";

    /**
     * When the two-argument constructor gets a non-null list, this field holds the caller's list
     * itself; setData later clears and refills it in place.
     */
    private List<MenuBean> menuBeans = new ArrayList<>();

    private final Context mContext;

    private final LayoutInflater mInflater;

    /**
     * This is changed inside getView, so its value carries from one bound row to the next. Divider
     * rows toggle it, plain rows set it to true, and image rows set it to false.
     */
    private boolean isDividerOpen = false;

    private boolean firstDividerShow = true;

    /**
     * Only ever appended to by setDps and never cleared. Rows whose tag is in this list are drawn
     * at 0.2 alpha.
     */
    private List<String> mDpsMenu;

    /**
     * -1 means "keep the layout's own title colour"; any other value is applied to every text
     * row's title.
     */
    private int mTitleColor = -1;

    private CompoundButton.OnCheckedChangeListener mSwitchListener = null;


    public SceneMenuListAdapter(Context context) {
        this(context, null);
    }

    public SceneMenuListAdapter(Context context, ArrayList<MenuBean> menuBeans) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (menuBeans != null) {
            this.menuBeans = menuBeans;
        }
        mDpsMenu = new ArrayList<>();
        isDividerOpen = false;
    }

    public void setTitleColor(int color){
        mTitleColor = color;
    }

    public void setDividerOpen(boolean isDividerOpen) {
        this.isDividerOpen = isDividerOpen;
    }

    public void setFirstDividerShow(boolean firstDividerShow) {
        this.firstDividerShow = firstDividerShow;
    }


    /**
     * Clears and refills the existing list rather than replacing it. It does not call
     * notifyDataSetChanged, so callers must do that.
     */
    public void setData(List<MenuBean> menuBeans) {
        this.menuBeans.clear();
        this.menuBeans.addAll(menuBeans);
    }

    /**
     * Appends to the current tags, so repeated calls add up. For example, setDps([a]) followed by
     * setDps([b]) dims rows tagged a and b.
     */
    public void setDps(List<String> dps) {
        mDpsMenu.addAll(dps);
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scene_menu_list_item, parent, false);
        }
        View dividerLayout = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_divider_layout);
        View dividerStart = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_divider_start);
        View dividerMid = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_divider_mid);
        View dividerEnd = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_divider_end);
        View viewLayout = MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_layout);
        TextView viewTitle = (TextView) MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_title);
        TextView viewSubTitle = (TextView) MenuListAdapter.ViewHolder.get(convertView, R.id.menu_list_sub_title);
        SimpleDraweeView viewIcon = (SimpleDraweeView) MenuListAdapter.ViewHolder.get(convertView, R.id.iv_menu_list_item_image);
        SwitchButton sbSubTitle = (SwitchButton) MenuListAdapter.ViewHolder.get(convertView, R.id.sb_subtitle);
        // Recycled views keep the visibility of whatever row used them last, so every optional
        // part is hidden first and re-shown below only as needed.
        dividerStart.setVisibility(View.GONE);
        dividerMid.setVisibility(View.GONE);
        dividerEnd.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.GONE);
        viewLayout.setVisibility(View.GONE);
        viewIcon.setVisibility(View.GONE);
        sbSubTitle.setVisibility(View.GONE);
        ImageView viewRequirement = (ImageView) MenuListAdapter.ViewHolder.get(convertView, R.id.iv_red_dot);
        final MenuBean menuBean = getItem(position);

        viewLayout.setAlpha(mDpsMenu.contains(menuBean.getTag()) ? 0.2f : 1);
        viewRequirement.setVisibility(menuBean.isNeedShowRedDot() ? View.VISIBLE : View.GONE);

        // A divider row shows its layout, adds the closing line only if a group is open, then
        // toggles the flag. Two consecutive divider rows therefore alternate between closing and
        // opening.
        if (menuBean.isDivider()) {
            dividerLayout.setVisibility(View.VISIBLE);
            if (isDividerOpen) {
                dividerEnd.setVisibility(View.VISIBLE);
            }
            isDividerOpen = !isDividerOpen;
        } else {
            // A plain row opens a group when none is open, or when it is the first row and
            // firstDividerShow is set.
            if (!isDividerOpen || (firstDividerShow && position == 0)) {
                isDividerOpen = true;
                L.d(TAG, "isDividerOpen " + position);
                dividerStart.setVisibility(View.GONE);
            } else {
                if (position == getCount() - 1) {
                    dividerMid.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    dividerEnd.setVisibility(View.GONE);
                } else {
                    dividerMid.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    dividerEnd.setVisibility(View.GONE);
                }
            }
            // A non-empty image-menu entry shows only the start divider and leaves the text layout
            // hidden. It also resets the flag so the next row starts a fresh group.
            if (menuBean.getData() != null && !TextUtils.isEmpty(menuBean.getData().getImageMenu())) {
                dividerStart.setVisibility(View.VISIBLE);
                dividerMid.setVisibility(View.GONE);
                isDividerOpen = false;
            } else {
                viewLayout.setVisibility(View.VISIBLE);
                if (mTitleColor != -1){
                    viewTitle.setTextColor(mTitleColor);
                }
                viewTitle.setText(menuBean.getTitle());
                // The icon appears only when both the icon string is non-empty and the resource id
                // is non-zero. An http or https string is loaded as a URI through the Drawee view;
                // any other string falls back to the resource id, which is set as both the image
                // and the background.
                if (!TextUtils.isEmpty(menuBean.getIcon()) && menuBean.getIconResId() != 0) {
                    viewIcon.setVisibility(View.VISIBLE);
                    if (menuBean.getIcon().startsWith("https://") || menuBean.getIcon().startsWith("http://")) {
                        viewIcon.setImageURI(Uri.parse(menuBean.getIcon()));
                    } else {
                        viewIcon.setImageResource(menuBean.getIconResId());
                        viewIcon.setBackgroundResource(menuBean.getIconResId());
                    }
                } else {
                    viewIcon.setVisibility(View.GONE);
                }
                // switchMode 0 shows the text subtitle. Any other value shows the switch instead,
                // checked only when the mode is 1; for example, mode 2 gives an unchecked switch.
                if (menuBean.getSwitchMode() == 0) {
                    subtitleShowOperate(viewSubTitle, menuBean);
                } else {
                    viewSubTitle.setVisibility(View.GONE);
                    sbSubTitle.setVisibility(View.VISIBLE);
                    sbSubTitle.setTag(menuBean.getTag());
                    // The listener is removed before setChecked so that binding a row does not
                    // fire the callback. The tag lets that callback identify which menu entry was
                    // toggled.
                    sbSubTitle.setOnCheckedChangeListener(null);
                    sbSubTitle.setChecked(menuBean.getSwitchMode() == 1);
                    sbSubTitle.setOnCheckedChangeListener(mSwitchListener);
                }
            }
        }
        return convertView;
    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener mCheckListener) {
        mSwitchListener = mCheckListener;
    }


    /**
     * Fills the subtitle text, using an empty string when it is missing. An arrow drawable appears
     * at the end only when the bean has a uri; the tags hot, free and new also add a badge at the
     * start. Rows without a uri clear all compound drawables, because a recycled view may still
     * carry them.
     */
    private void subtitleShowOperate(TextView viewSubTitle, MenuBean menuBean) {
        viewSubTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
            viewSubTitle.setText(menuBean.getSubTitle());
        } else {
            viewSubTitle.setText("");
        }
        if (!TextUtils.isEmpty(menuBean.getUri())) {
            int hotImageId = -1;
            if (menuBean.getTag() != null) {
                switch (menuBean.getTag()) {
                    case "hot":
                        hotImageId = R.drawable.icon_hot;
                        break;
                    case "free":
                        hotImageId = R.drawable.icon_free;
                        break;
                    case "new":
                        hotImageId = R.drawable.icon_new;
                        break;
                    default:
                }
            }
            if (hotImageId == -1) {
                viewSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                viewSubTitle.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(hotImageId), null,
                        mContext.getResources().getDrawable(R.drawable.arrow_more), null);
            }
        } else {
            viewSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

}
