/*
 * Process-wide cache of the BLE mesh devices in the current home, rebuilt by getMeshDevices
 * whenever the cached home id differs from the current one.
 */
package unnamed;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前家庭的蓝牙 mesh 设备：切换家庭时清空，再按新的当前家庭载入
 */
public class MeshManager {
    private static final MeshManager INSTANCE = new MeshManager();
    private long homeId;
    private final List<DeviceBean> meshDevices = new ArrayList<>();

    public static MeshManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        homeId = 0;
        meshDevices.clear();
    }

    /**
     * Appends without clearing, so it must follow reset. The home id is stored before the lookup,
     * so a home missing from the SDK cache leaves an empty list that getMeshDevices will not retry
     * while that home stays current.
     */
    public void reload() {
        homeId = FamilyManager.getInstance().getCurrentHomeId();
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            return;
        }
        for (DeviceBean device : home.getDeviceList()) {
            if (device.isBleMesh()) {
                meshDevices.add(device);
            }
        }
    }

    /** mesh 所属的家庭 */
    public long getHomeId() {
        return homeId;
    }

    /** 当前家庭的 mesh 设备；还没载入（或家庭已变）时先载入 */
    public List<DeviceBean> getMeshDevices() {
        if (homeId != FamilyManager.getInstance().getCurrentHomeId()) {
            reset();
            reload();
        }
        return meshDevices;
    }
}
