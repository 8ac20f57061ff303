/*
 * Shows a single-choice list of OperateBean titles, with a check mark on the chosen item and a top
 * or middle divider chosen by each item's location mode. A shared click listener reads the bean
 * stored as the row's tag, marks only equal beans as chosen, refreshes the list and reports the
 * bean to the registered listener. The chosen bean is also recorded during binding, so
 * getChooseBean returns whichever chosen bean was last clicked or bound.
 */
package com.tuya.smart.scene.base.adapter;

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
import java.util.Iterator;
import java.util.List;

public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.OperateViewHolder> {

    private Context mContext;
    private List<OperateBean> mDataList;
    private OperateBean mChooseBean;
    private final LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list itself, not a copy, so updateData clears and refills that same list.
     */
    public OperateAdapter(Context context, List<OperateBean>  data) {
        this.mContext = context;
        this.mDataList = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Recreates the list if it was null; a null argument throws at addAll.
     */
    public void updateData(List<OperateBean>  data) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in update, so it is the bean last bound to the clicked row.
            OperateBean operateBean = (OperateBean) v.getTag();
            mChooseBean = operateBean;
            Iterator<OperateBean> iterator = mDataList.iterator();
            while(iterator.hasNext()) {
                OperateBean next = iterator.next();
                // Selection uses equals, so every bean equal to the clicked one becomes chosen and
                // all others are cleared.
                if (next.equals(operateBean)) {
                    next.setChoose(true);
                } else {
                    next.setChoose(false);
                }
            }
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(operateBean);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OperateBean operateBean);
    }

    public OperateBean getChooseBean() {
        return mChooseBean;
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OperateViewHolder(mLayoutInflater.inflate(R.layout.scene_operate_list_item, parent, false), mOnClickListener);
    }

    @Override
    public void onBindViewHolder(OperateViewHolder holder, int position) {
        holder.update(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class OperateViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivChoose;
        private View contentView;
        private View topLine;
        private View middleLine;

        public OperateViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            this.contentView = itemView;
            this.contentView.setOnClickListener(onClickListener);

            tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            ivChoose = (ImageView) contentView.findViewById(R.id.iv_choose);
            topLine = (View) contentView.findViewById(R.id.menu_list_divider_start);
            middleLine = (View) contentView.findViewById(R.id.menu_list_divider_mid);
        }

        public void update(OperateBean data) {
            this.contentView.setTag(data);
            tvTitle.setText(data.getTitle());
            if (data.isChoose()) {
                // Binding a bean flagged as chosen also makes it the current choice.
                mChooseBean = data;
                ivChoose.setVisibility(View.VISIBLE);
            } else {
                ivChoose.setVisibility(View.INVISIBLE);
            }
            // Mode 0 shows the top divider and mode 1 the middle one; any other mode leaves both
            // dividers as the recycled view had them.
            switch (data.getLocationMode()) {
                case 0:
                    topLine.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.GONE);
                    break;
                case 1:
                    topLine.setVisibility(View.GONE);
                    middleLine.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }


}
