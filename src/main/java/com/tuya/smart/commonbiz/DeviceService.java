/*
 * Fans out device, group and sharing change notifications to each registered listener, in the
 * order the listeners were added. One plain list serves as both the registry and the dispatch
 * order, and registration keeps it free of duplicates. Each on* method loops over that list and
 * passes its arguments on unchanged.
 */
package com.tuya.smart.commonbiz;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceService extends AbsDeviceService {

    /**
     * contains() compares with equals(), so two listeners that are equal to each other count as
     * one registration.
     */
    private List<OnDeviceServiceListener> listeners = new ArrayList<>();

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        // Checking first makes a repeated registration a no-op, so a listener is called at most
        // once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        // Unregistering a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        // Each dispatch method follows this pattern, so a listener that throws stops delivery to
        // the listeners after it.
        for (OnDeviceServiceListener listener: listeners) {
            listener.onGroupDissolved(groupId);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String groupName) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onGroupNameChanged(groupId, groupName);
        }
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onGroupAdd(groupId);
        }
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onShareDeviceChanged(deviceBeans);
        }
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> groupBeans) {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onShareGroupChanged(groupBeans);
        }
    }

    @Override
    public void onShareFamilyRemoved() {
        for (OnDeviceServiceListener listener: listeners) {
            listener.onShareFamilyRemoved();
        }
    }
}
