/*
 * Pairs the view and model contracts for a gateway page. The model loads sub-devices by id, maps a
 * device list to room names, and fetches through an ISubDevListener. The view shows the results,
 * or an error code and message.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * 网关页：子设备列表
 */
public interface ISmartGateway {

    interface ISmartGatewayView {
        /** 子设备和 devId -> 房间名 */
        void updateList(List<DeviceBean> devices, Map<String, String> roomMap);

        void getDevListFail(String errorCode, String error);
    }

    interface ISmartGatewayModel {
        /** 结果：1 {devices, roomMap}，2 失败 */
        void loadSubDevices(String gwId);

        Map<String, String> getRoomMap(List<DeviceBean> devices);

        void requestSubDevices(String devId, ISubDevListener callback);
    }
}
