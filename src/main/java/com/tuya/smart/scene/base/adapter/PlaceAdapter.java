/*
 * Lists place beans by city name, showing a tinted check icon on beans flagged as chosen, and
 * reports a tapped bean to the registered listener. setData replaces the list, treating null as
 * empty, without notifying the RecyclerView.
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
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<PlaceFacadeBean> mPlaceFacadeBeans;
    private Context mContext;

    public PlaceAdapter(Context inflate) {
        mContext = inflate;
        mPlaceFacadeBeans = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_recycler_item_place_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PlaceFacadeBean bean = mPlaceFacadeBeans.get(position);
        holder.cityName.setText(bean.getCity());
        if (bean.isChoose()) {
            BaseActivity.setViewVisible(holder.choose);
        } else {
            BaseActivity.setViewGone(holder.choose);
        }

        // A tap shows the check on this row at once but neither clears other rows nor changes any
        // bean's flag; the listener has to update the choice and refresh.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.setViewVisible(holder.choose);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Clears first, so a null argument leaves the list empty; a refresh must be requested
     * separately.
     */
    public void setData(List<PlaceFacadeBean> data) {
        mPlaceFacadeBeans.clear();
        if ( data != null ) {
            mPlaceFacadeBeans.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return mPlaceFacadeBeans.size();
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PlaceFacadeBean bean);
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {

        TextView cityName;
        ImageView choose;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            // The check icon is tinted with the primary button colour once, when the holder is
            // created.
            choose.setColorFilter(mContext.getResources().getColor(R.color.primary_button_bg_color));

        }

    }
}
