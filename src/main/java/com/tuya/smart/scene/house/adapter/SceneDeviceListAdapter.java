/*
 * Shows scene devices in a RecyclerView whose item views are built from Mist templates through
 * BaseDeviceListAdapter. Each row is bound by passing the device bean, plus a flag marking the
 * last row, to the template's controller. Taps are reported through OnItemClickListener.
 * calcDiffResult supplies a DiffUtil result from MultiSceneDeviceDiffCallBack, while setData
 * replaces the list and redraws it in full.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.utils.MultiSceneDeviceDiffCallBack;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.syteno.stencil.adapter.BaseDeviceListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDeviceListAdapter extends BaseDeviceListAdapter<SceneDeviceBean, SceneDeviceListAdapter.ViewHolder> {

    private OnItemClickListener mListener;
    private MistItem mMistItem;

    @Override
    public DiffUtil.DiffResult calcDiffResult(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        return DiffUtil.calculateDiff(new MultiSceneDeviceDiffCallBack(oldList, newList));
    }

    public interface OnItemClickListener {
        void onItemClick(SceneDeviceBean bean);
    }

    public SceneDeviceListAdapter(Context context, List<String> mistModelList, long roomId) {
        super(context, mistModelList, roomId);
        Log.i("SSSSSSROOMID", "" + roomId);
    }

    @Override
    public void setData(List<SceneDeviceBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A list holding one bean whose devId is "-1" uses the second template, and any other list
        // uses the first. The choice depends on the data when the holder is created, not on
        // viewType, so mMistModelList needs two entries in that case.
        if (mData.size() == 1&&"-1".equals(mData.get(0).getDevId())) {
            mMistItem = generateMistItem(mMistModelList.get(1));
        } else {
            mMistItem = generateMistItem(mMistModelList.get(0));
        }

        return new ViewHolder(generateView(parent, mMistItem));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.update(mData.get(position), position);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position captured at bind time is looked up again in mData when the
                    // click happens.
                    mListener.onItemClick(mData.get(position));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reused state map, cleared before each bind so no keys from an earlier bean remain.
         */
        private Map mUpdateState = new HashMap();
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        private void update(SceneDeviceBean data, int postion) {
            // The item view's tag is expected to hold the MistItem that drives this row.
            MistItem mistItem = (MistItem) itemView.getTag();
            mUpdateState.clear();
            mUpdateState.put("data", data);
            // end is true only for the last row, for example position 4 of 5 items.
            if (postion == getItemCount() - 1) {
                mUpdateState.put("end", true);
            } else {
                mUpdateState.put("end", false);
            }
            mistItem.getController().updateState(mUpdateState);
        }
    }

    public void setOnItemClickListener(SceneDeviceListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }
}
