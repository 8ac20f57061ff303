/*
 * Shows scene names in a list the user can reorder by dragging. Each row's sort handle starts a
 * drag on the SwipeMenuRecyclerView passed in as soon as a finger touches it. updateData copies
 * the scenes into the adapter's own list and redraws, and getBean reads rows back by position, for
 * example after a move.
 */
package com.tuya.smart.scene.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SceneSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    private SwipeMenuRecyclerView mRecyclerView;

    private List<SmartSceneBean> mDataList;

    public SceneSortAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        super();
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the adapter. A null
     * argument empties the list.
     */
    public void updateData(List<SmartSceneBean> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position at or beyond the size; for example, with 3 scenes, position 3
     * gives null. Negative positions are not checked.
     */
    public SmartSceneBean getBean(int position) {
        if (mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(mInflater.inflate(R.layout.scene_recycle_item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SortViewHolder) holder).update(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Not static, so each holder can reach the adapter's mRecyclerView to start a drag.
     */
    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        private TextView mSceneName;

        private ImageView mSortBtn;

        @SuppressLint("ClickableViewAccessibility")
        public SortViewHolder(View itemView) {
            super(itemView);
            mSceneName = (TextView) itemView.findViewById(R.id.scene_name);
            mSortBtn = (ImageView) itemView.findViewById(R.id.sort_btn);
            mSortBtn.setOnTouchListener(this);
        }

        public void update(SmartSceneBean smartSceneBean) {
            mSceneName.setText(smartSceneBean.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The drag starts on touch-down rather than after a long press, so only touches on
                // the handle begin a move.
                mRecyclerView.startDrag(this);
            }
            // Returning false leaves the touch event unconsumed, so other handlers still receive
            // it.
            return false;
        }
    }
}
