/*
 * Online checks for mesh devices. A device counts as online if either its online flag or its
 * local-online flag is set, while the gateway check looks only at the online flag.
 */
package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 蓝牙 Mesh 设备状态
 */
public class BleMeshUtils {

    /** Mesh 设备经网关或本地连接在线 */
    public static boolean isMeshDeviceOnline(DeviceBean deviceBean) {
        return deviceBean.getIsOnline() || deviceBean.getIsLocalOnline();
    }

    /** Mesh 设备所在的网关在线 */
    public static boolean isGatewayConnected(DeviceBean deviceBean) {
        return deviceBean.getIsOnline();
    }
}
