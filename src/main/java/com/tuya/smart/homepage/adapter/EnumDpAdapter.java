/*
 * Shows a list of selectable enum choices in a RecyclerView. updateList pairs each display title
 * with the value at the same index, marks the one equal to the current status as checked, then
 * refreshes the list. Each bound row draws a checked entry bold and black with its box ticked, and
 * the others normal and gray. A tap on a row hands that row's bean to the registered listener
 * without changing any checked state here. getCheckedId reads back the first checked bean's id.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.homepage.R;
import com.syteno.stencil.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnumDpAdapter extends RecyclerView.Adapter<EnumDpAdapter.ViewHolder> {
    private List<TagAdapter.DataBean> dataBeanList;
    private LayoutInflater mInflater;
    private OnEnumDpCheckListener onEnumDpCheckListener;

    public EnumDpAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<TagAdapter.DataBean> getData() {
        return dataBeanList;
    }

    /**
     * Builds a fresh list each call, so earlier beans are dropped. The loop stops at the shorter
     * of the two lists, e.g. three titles and two values give two rows. A bean is checked when
     * dpStatus equals its id, so with no match no row is checked.
     */
    public void updateList(List<String> range, List<Object> enumValueList, String dpStatus) {
        dataBeanList = new ArrayList<>();
        for (int i = 0; i < range.size() && i < enumValueList.size(); i++) {
            final TagAdapter.DataBean dataBean = new TagAdapter.DataBean();
            dataBean.setTitle(range.get(i));
            dataBean.setId(enumValueList.get(i));
            dataBean.setChecked(dpStatus.equals(dataBean.getId()));
            dataBeanList.add(dataBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.homepage_item_emun_dp, parent, false);
        EnumDpAdapter.ViewHolder holder = new EnumDpAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TagAdapter.DataBean dataBean = dataBeanList.get(position);
        holder.tvEnum.setText(dataBean.getTitle());

        if (dataBean.isChecked()) {
            holder.tvEnum.setTypeface(Typeface.defaultFromStyle
                    (Typeface.BOLD));
            holder.tvEnum.setTextColor(Color.BLACK);
            holder.cbEnum.setChecked(true);
        } else {
            holder.tvEnum.setTypeface(Typeface.defaultFromStyle
                    (Typeface.NORMAL));
            holder.tvEnum.setTextColor(Color.GRAY);
            holder.cbEnum.setChecked(false);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The bean captured is the one from this bind, and each rebind replaces the click
        // handler.
        holder.rlEnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEnumDpCheckListener != null) {
                    onEnumDpCheckListener.onItemChecked(dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbEnum;
        TextView tvEnum;
        RelativeLayout rlEnum;


        private ViewHolder(View itemView) {
            super(itemView);
            cbEnum= (CheckBox) itemView.findViewById(R.id.homepage_cb_enum);
            tvEnum = itemView.findViewById(R.id.homepage_tv_enum);
            rlEnum =itemView.findViewById(R.id.homepage_rl_enum_dp);
        }
    }

    public interface OnEnumDpCheckListener {
        void onItemChecked(TagAdapter.DataBean dataBean);
    }

    public void setOnDpCheckListener(OnEnumDpCheckListener listener) {
        this.onEnumDpCheckListener = listener;
    }

    /**
     * Returns the id of the first checked bean in list order, or the empty-string default when
     * none is checked.
     */
    public Object getCheckedId() {
        Object id="";
        for(TagAdapter.DataBean bean:dataBeanList){
            if(bean.isChecked()){
                id=bean.getId();
                break;
            }
        }
        return id;
    }

}
