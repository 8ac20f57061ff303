/*
 * Recycler adapter that shows home scene items in a row of fixed-width cells, sized so a whole
 * number of cells plus half a cell fit across the screen. The constructor computes that width once
 * and onCreateViewHolder applies it to every inflated item. onBindViewHolder fills in the small
 * icon and the title and routes clicks to an optional listener. resetData replaces the whole list
 * and redraws.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.HomeItemSceneUiBean;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private List<HomeItemSceneUiBean> mHomeSceneBeen;
    private final Context mContext;
    private final int mWidth;


    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, HomeItemSceneUiBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView ivIcon;
        public final ImageView littleIcon;
        public final TextView tvName;
        public final ImageView loadingView;
        public final ImageView completeView;
        public final FrameLayout button;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_bg);
            littleIcon = (ImageView) itemView.findViewById(R.id.iv_little_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            loadingView = (ImageView) itemView.findViewById(R.id.iv_loading);
            completeView = (ImageView) itemView.findViewById(R.id.iv_right_icon);
            button = (FrameLayout) itemView.findViewById(R.id.button);
        }

        void updateUi(HomeItemSceneUiBean homeSceneBean) {


            littleIcon.setImageResource(homeSceneBean.getIconId());
            tvName.setText(homeSceneBean.getTitle());

        }
    }

    public HomeSceneAdapter(Context context) {
        mContext = context;
        mHomeSceneBeen = new ArrayList<>();

        final int screenWidth = TuyaUtil.getDisplayMetrics(mContext).widthPixels - TuyaUtil.dip2px(mContext, 27);
        final int itemNums = countItemNums(context, screenWidth);
        // Example: at 1080 px wide and density 3, 27 dp is 81 px, so screenWidth is 999. At 228 px
        // per 76 dp that gives 4 items, and the width is 999 / 4.5 = 222 px, leaving half a cell
        // showing as a hint to scroll.
        mWidth = (int) (screenWidth / (itemNums + 0.5));
    }

    /**
     * Integer division rounds down. Below 76 dp this returns 0, and the cell width then becomes
     * screenWidth / 0.5, twice the available width.
     */
    private static int countItemNums(Context context, int maxWidth) {
        final int itemWidthHalf = TuyaUtil.dip2px(context, 76);
        return maxWidth / itemWidthHalf;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.scene_white_item_home, parent, false);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell fills the row's height but keeps the computed width.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = mWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final HomeItemSceneUiBean bean = mHomeSceneBeen.get(i);
        viewHolder.updateUi(bean);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, so one set after binding still
                // receives clicks.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeSceneBeen.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void resetData(ArrayList<HomeItemSceneUiBean> itemUiBeen) {
        // Items are copied into the adapter's own list, so later changes to the caller's list need
        // another resetData. A null argument makes addAll throw.
        synchronized (mHomeSceneBeen) {
            mHomeSceneBeen.clear();
            mHomeSceneBeen.addAll(itemUiBeen);
        }
        notifyDataSetChanged();
    }


}
