/*
 * Loads a gateway's sub-devices through the SDK and posts them to the handler as message 1. The
 * payload is a map holding the device list under 'devices' and a device-id-to-room-name map under
 * 'roomMap'. Failures are posted as message 2 with the SDK's error code and message. The room map
 * is built from the SDK's cached home data, with one lookup per device.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关的子设备：向云端请求（1 成功，2 失败）
 */
public class SmartGatewayModel extends BaseModel implements ISmartGateway.ISmartGatewayModel {

    public SmartGatewayModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadSubDevices(String gwId) {
        requestSubDevices(gwId, new ISubDevListener() {
            @Override
            public void onSuccess(List<DeviceBean> subDevices) {
                Map<String, Object> result = new HashMap<>();
                result.put("devices", subDevices);
                result.put("roomMap", getRoomMap(subDevices));
                resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public Map<String, String> getRoomMap(List<DeviceBean> devices) {
        // Devices with no room are left out, so the map can be smaller than the list; a repeated
        // device id keeps one entry.
        Map<String, String> roomMap = new HashMap<>();
        for (DeviceBean device : devices) {
            RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
            if (room != null) {
                roomMap.put(device.getDevId(), room.getName());
            }
        }
        return roomMap;
    }

    @Override
    public void requestSubDevices(String devId, ISubDevListener callback) {
        // The listener goes straight to the SDK; loadSubDevices wraps it so that results become
        // handler messages.
        TuyaHomeSdk.newGatewayInstance(devId).getSubDevList(callback);
    }
}
