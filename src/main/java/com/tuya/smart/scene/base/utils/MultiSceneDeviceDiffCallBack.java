/*
 * Gives DiffUtil two device lists. Item identity comes from getId, which for groups is the group
 * id as text. Contents compare by room name only.
 */
package com.tuya.smart.scene.base.utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.List;

/**
 * 设备列表的差异：按 id 比较
 */
public class MultiSceneDeviceDiffCallBack extends DiffUtil.Callback {
    /**
     * Both lists are kept by reference, so they must not change while DiffUtil is running.
     */
    private final List<SceneDeviceBean> oldList;
    private final List<SceneDeviceBean> newList;

    public MultiSceneDeviceDiffCallBack(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Same item when the ids match; TextUtils.equals also treats two null ids as equal.
        return TextUtils.equals(oldList.get(oldPosition).getId(), newList.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Rows count as unchanged whenever their room names match, null matching null; no other
        // field is compared.
        return TextUtils.equals(oldList.get(oldPosition).getRoomName(), newList.get(newPosition).getRoomName());
    }
}
