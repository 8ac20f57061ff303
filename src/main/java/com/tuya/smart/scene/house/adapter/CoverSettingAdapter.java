/*
 * Shows a list of cover images as tiles and marks at most one of them as checked. updataData swaps
 * in a list of image URI strings and rebinds every tile. onBindViewHolder loads each non-empty
 * string as a URI and shows the check mark only on the tile at mCheckPosition. A tile click first
 * reports its position to the registered listener and then moves the check mark there, so the
 * selection changes only while a listener is set.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

public class CoverSettingAdapter extends RecyclerView.Adapter<CoverSettingAdapter.CoverViewHolder> {

    private List<String> mCovers;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Index of the checked cover. -1 matches no adapter position, so no tile is marked until one
     * is clicked.
     */
    private int mCheckPosition = -1;

    public CoverSettingAdapter(Context context) {
        mCovers = new ArrayList<>();
        this.mContext = context;
    }

    public void updataData(List<String> list) {
        // Keeps the caller's list itself, not a copy, so later changes to that list appear on the
        // next rebind.
        this.mCovers = list;
        super.notifyDataSetChanged();
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.scene_recycle_item_cover, null);
        return new CoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoverViewHolder holder, final int position) {
        String url = mCovers.get(position);
        holder.ivChecked.setVisibility(mCheckPosition == position ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            holder.ivCover.setImageURI(uri);
        }

        holder.rlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnItemClick(position);
                    // The new position is stored before the full refresh, so the refresh hides the
                    // mark on the tile that was checked before.
                    mCheckPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCovers.size();
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlCover;
        ImageView ivCover;
        ImageView ivChecked;

        public CoverViewHolder(View itemView) {
            super(itemView);
            rlCover = (RelativeLayout) itemView.findViewById(R.id.rl_cover);
            ivChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
