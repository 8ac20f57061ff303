/*
 * Singleton that reports gateway sub-device binding outcomes as analytics events. Success sends
 * the device id and product id; failure sends the error code and message.
 */
package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关子设备绑定结果统计
 */
public class GatewayBindTracker {
    private static final GatewayBindTracker INSTANCE = new GatewayBindTracker();

    public static GatewayBindTracker getInstance() {
        return INSTANCE;
    }

    public void onBindSuccess(DeviceBean device) {
        Map<String, String> values = new HashMap<>();
        // A null device throws here before any event is sent.
        values.put("devId", device.getDevId());
        values.put("pid", device.getProductId());
        TuyaStat.trackEvent("gateway_sub_bind_success", values);
    }

    public void onBindError(String errorCode, String errorMsg) {
        Map<String, String> values = new HashMap<>();
        values.put("code", errorCode);
        values.put("msg", errorMsg);
        TuyaStat.trackEvent("gateway_sub_bind_fail", values);
    }
}
