/*
 * Tracks a connection state per device id in one static map, so every instance reads and clears
 * the same states.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页蓝牙设备的连接状态(所有实例共用): 12 已连接, 10 未连接
 */
public class HomeUiCache {
    private static final Map<String, Integer> connectStates = new ConcurrentHashMap<>();

    /**
     * 连接设备, devIds 为设备 id 的 json 数组; 本地可达(本地在线)的设备即连上
     */
    public void connectDevices(String devIds) {
        // Expects a JSON array of id strings, e.g. ["a","b"]; if only a is locally online, a maps
        // to 12 and b to 10.
        List<String> ids = JSONArray.parseArray(devIds, String.class);
        for (String devId : ids) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            boolean local = deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
            connectStates.put(devId, local ? 12 : 10);
        }
    }

    public int getConnectState(String devId) {
        Integer state = connectStates.get(devId);
        // Ids that were never connected read as 10.
        return state == null ? 10 : state;
    }

    public void clear() {
        connectStates.clear();
    }
}
