/*
 * Picks the device that stands in for a mesh group.
 */
package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * mesh 群组经 mesh 网络控制：取群组的第一个设备代表群组打开面板
 */
public class MeshGroupResolver {
    public static DeviceBean resolveDevice(GroupBean groupBean) {
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        // Null when the group has no device list or the list is empty.
        return devices == null || devices.isEmpty() ? null : devices.get(0);
    }
}
