/*
 * Maps a group to the device bean chosen by MeshGroupResolver, so panels open as that device.
 */
package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * mesh 群组以其代表设备的身份打开面板
 */
public class GroupBeanConverter {
    public static DeviceBean toDeviceBean(GroupBean groupBean) {
        return MeshGroupResolver.resolveDevice(groupBean);
    }
}
