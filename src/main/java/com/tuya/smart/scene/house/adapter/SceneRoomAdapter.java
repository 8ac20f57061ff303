/*
 * Supplies room pages with device lists: for each room the base adapter asks for, it builds a
 * SceneDeviceListAdapter with two fixed style names and that room's id. It also filters the shared
 * device list down to one room. Every list adapter it creates is kept so that onDestroy can tear
 * down all of them together.
 */
package com.tuya.smart.scene.house.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.homepage.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;

public class SceneRoomAdapter extends BaseRoomDevAdapter<SceneDeviceBean> {

    private SceneDeviceListAdapter mSceneDeviceListAdapter;
    /**
     * Only handed to list adapters created after setOnItemClickListener is called; adapters
     * created earlier keep whatever listener they already had.
     */
    private SceneDeviceListAdapter.OnItemClickListener mListener;

    private List<SceneDeviceListAdapter> sceneDeviceAdapters = new ArrayList<>();

    /**
     * These two style names are passed to every device list adapter this class creates.
     */
    private List<String> mStyleNamleList = new ArrayList<>();

    public SceneRoomAdapter(Activity context) {
        super(context);
        mStyleNamleList.add("scene_device_list.mist");
        mStyleNamleList.add("scene_device_empty.mist");
    }

    @Override
    public void onDestroy() {
        if (sceneDeviceAdapters != null && sceneDeviceAdapters.size() > 0) {
            for (SceneDeviceListAdapter sceneDeviceListAdapter : sceneDeviceAdapters) {
                sceneDeviceListAdapter.onDestroy();
            }
        }
    }

    @Override
    public RecyclerView.Adapter<SceneDeviceListAdapter.ViewHolder> generateListAdapter(int index, long roomId) {
        // This field keeps only the most recently created adapter; the full set is kept in
        // sceneDeviceAdapters.
        mSceneDeviceListAdapter = new SceneDeviceListAdapter(mContext, mStyleNamleList, roomId);
        if (mListener != null) {
            mSceneDeviceListAdapter.setOnItemClickListener(mListener);
        }
        sceneDeviceAdapters.add(mSceneDeviceListAdapter);
        return mSceneDeviceListAdapter;
    }

    public void setOnItemClickListener(SceneDeviceListAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public List<SceneDeviceBean> filter(List<SceneDeviceBean> list, long currentRoomId) {
        // A room id of -1 means no filtering, and the same list instance is returned unchanged.
        if (currentRoomId == -1) {
            return list;
        } else {
            List<SceneDeviceBean> deviceBeans = new ArrayList<>();
            for (SceneDeviceBean bean : list) {
                if (bean.getRoomBelongList().contains(currentRoomId)) {
                    deviceBeans.add(bean);
                }
            }
            // Placeholder entry so the room shows its empty state
            if (deviceBeans.isEmpty()) {
                SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
                sceneDeviceBean.setDevId("-1");
                deviceBeans.add(sceneDeviceBean);
            }
            return deviceBeans;
        }
    }
}
