/* Stand-in for the Tuya home SDK's handle on one home (family) of the cloud. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHome {
    /** the home as the cloud holds it now, null if it is not the signed-in user's */
    HomeBean getHomeBean();

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);

    /** the rooms that hold these devices */
    java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> devices);

    /** the rooms that hold these groups */
    java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByGroup(java.util.List<com.tuya.smart.sdk.bean.GroupBean> groups);
}
