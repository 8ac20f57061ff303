/*
 * Builds launch options on demand: the group id always, and device details only when the device id
 * resolves in the SDK data cache.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 启动参数：设备、群组和设备当前状态
 */
public class DefaultLauncher implements RnLauncher {
    protected final Activity activity;
    protected final String deviceId;

    public DefaultLauncher(Activity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        options.putLong("groupId", ActivityParams.getGroupId(activity));
        DeviceBean device = deviceId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // A null id, or an id not in the cache, leaves out both devId and devInfo.
        if (device != null) {
            options.putString("devId", deviceId);
            JSONObject devInfo = new JSONObject();
            devInfo.put("name", device.getName());
            devInfo.put("productId", device.getProductId());
            devInfo.put("isOnline", device.getIsOnline());
            devInfo.put("dps", device.getDps());
            // devInfo travels as a JSON string holding name, product id, online flag and dps.
            options.putString("devInfo", devInfo.toJSONString());
        }
        return options;
    }

    @Override
    public void onDestroy() {
        // 启动参数按需生成，没有要释放的
    }
}
