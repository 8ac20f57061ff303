/*
 * Lists push operation choices in a RecyclerView, each row showing a title, a checked or unchecked
 * mark and a divider chosen by the bean's location mode. Every row shares one click listener. It
 * finds the tapped OperateBean from the row's tag, reports it to the OnItemClickListener, updates
 * the choose flags on the beans and redraws the whole list. The choose flags live on the beans
 * themselves, so getDataBean returns the list with the current selection.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.PushOperateViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<OperateBean> mDataList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener runs before any flag changes, so it sees the bean's choose state from before
     * the tap.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mChooseBean = (OperateBean) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mChooseBean);
            }
            // With one item, or when the first two items are not both chosen, the tap acts as
            // single-select: with A chosen and C tapped, C becomes chosen and A is cleared.
            if (mDataList.size() <= 1) {
                operateChoose();
            } else if (mDataList.get(0).isChoose() && mDataList.get(1).isChoose()) {
                for (OperateBean bean : mDataList) {
                    if (bean.getKey().equals(mChooseBean.getKey())) {
                        bean.setChoose(false);
                    }
                }
            } else {
                operateChoose();
            }
            notifyDataSetChanged();
        }
    };
    /**
     * Last tapped bean, or the last chosen bean met during binding.
     */
    private OperateBean mChooseBean;

    public interface OnItemClickListener{
        void onItemClick(OperateBean bean);
    }
    public PushOperateAdapter(Context context, List<OperateBean> dataBean) {
        mContext = context;
        mDataList = dataBean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the held list in place, so the list passed to the constructor changes
     * too.
     */
    public void updateData(List<OperateBean> dataBeanList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }

        mDataList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Beans are matched by key, which must be non-null; the matching bean is toggled and every
     * other bean is cleared.
     */
    private void operateChoose() {
        for (OperateBean bean : mDataList) {
            if (bean.getKey().equals(mChooseBean.getKey())) {
                if (bean.isChoose()) {
                    bean.setChoose(false);
                } else {
                    bean.setChoose(true);
                }
            } else {
                bean.setChoose(false);
            }
        }
    }

    public List<OperateBean> getDataBean() {
        return mDataList;
    }

    @Override
    public PushOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PushOperateViewHolder holder = new PushOperateViewHolder(mLayoutInflater.inflate(
                R.layout.scene_operate_push_list_item, parent, false), mOnClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PushOperateViewHolder holder, int position) {
        OperateBean bean = mDataList.get(position);
        holder.update(bean);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class PushOperateViewHolder extends RecyclerView.ViewHolder{

        private View contentView;
        private TextView tvTitle;
        private ImageView ivChoose;
        private View topLine;
        private View middleLine;

        public PushOperateViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);

            this.contentView = itemView;
            this.contentView.setOnClickListener(listener);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            this.topLine = itemView.findViewById(R.id.menu_list_divider_start);
            this.middleLine = itemView.findViewById(R.id.menu_list_divider_mid);

        }

        public void update(OperateBean bean) {
            // The shared click listener reads this tag to know which bean was tapped.
            contentView.setTag(bean);
            tvTitle.setText(bean.getTitle());
            if (bean.isChoose()) {
                mChooseBean = bean;
                ivChoose.setImageResource(R.drawable.uispecs_svg_checked);
                ivChoose.setColorFilter(mContext.getResources().getColor(R.color.primary_button_bg_color));
            } else {
                ivChoose.setImageResource(R.drawable.uispecs_svg_unchecked);
                // A zero color filter removes the tint set for the checked state.
                ivChoose.setColorFilter(0);
            }
            // Mode 0 shows the top divider and mode 1 the middle one; any other value leaves both
            // as the recycled row last had them.
            switch (bean.getLocationMode()) {
                case 0:
                    topLine.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.GONE);
                    break;
                case 1:
                    topLine.setVisibility(View.GONE);
                    middleLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
