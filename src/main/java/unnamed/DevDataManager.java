/*
 * Specializes the item manager for DeviceBean, covering the current home's own and shared devices.
 * Item ids are the device id prefixed with "dev-", and findDataBean strips those four characters
 * to match a row back to its device. Online state and status tips branch on device kind: plain
 * Bluetooth, BLE mesh (with low-power and mesh-Wi-Fi cases), and everything else. createStatus
 * chooses the matching dp controller per device.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevDataManager extends BaseItemDataManager<DeviceBean> {
    public DevDataManager(FamilyHomeDataManager.OnDataGetListener onDataGetListener) {
        super(onDataGetListener);
    }

    @Override
    public List<DeviceBean> getDataList() {
        // A fresh list each call, with own devices before shared ones; it is empty when no
        // HomeBean exists for the current home id.
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        if (homeBean != null) {
            copyOnWriteArrayList.addAll(homeBean.getDeviceList());
            copyOnWriteArrayList.addAll(homeBean.getSharedDeviceList());
        }
        return copyOnWriteArrayList;
    }

    @Override
    protected long getErrorCode(DeviceBean deviceBean) {
        return deviceBean.getErrorCode();
    }

    @Override
    public DeviceBean findData(Object obj) {
        // Compares against the raw device id without the "dev-" prefix; a null argument becomes
        // the string "null".
        String valueOf = String.valueOf(obj);
        Iterator<DeviceBean> it = getDataList().iterator();
        while (it.hasNext()) {
            DeviceBean next = it.next();
            if (next.getDevId().equals(valueOf)) {
                return next;
            }
        }
        return null;
    }

    @Override
    public String getItemId(DeviceBean deviceBean) {
        // The prefix is four characters long, which findDataBean relies on when stripping it.
        return "dev-" + deviceBean.getDevId();
    }

    @Override
    public List<String> getItemIds() {
        ArrayList arrayList = new ArrayList();
        for (DeviceBean deviceBean : getDataList()) {
            arrayList.add(getItemId(deviceBean));
        }
        return arrayList;
    }

    @Override
    protected DeviceOperateBean createOperateBean(DeviceBean deviceBean, String itemId, HomeItemUIBean homeItemUIBean) {
        // Plain devices use -1 as group id, matching bindOperate below.
        return new DeviceOperateBean(deviceBean, -1);
    }

    @Override
    protected void updateOperateBean(DeviceOperateBean deviceOperateBean, DeviceBean deviceBean) {
        deviceOperateBean.update(deviceBean, -1);
    }

    @Override
    protected boolean isOnline(DeviceBean deviceBean) {
        if (deviceBean.isBluetooth()) {
            // A Bluetooth device counts as online only while the empty view is shown to the family
            // owner and the reporter's connect state for it equals 12.
            if (this.dataListener.isShowingEmpty() && this.dataListener.isFamilyOwner() && this.reporter.getConnectState(deviceBean.getDevId()) == 12) {
                return true;
            }
            return false;
        } else if (deviceBean.isBleMesh()) {
            // Low-power mesh devices are judged by dp age, mesh Wi-Fi devices by cloud state, and
            // other mesh devices by their online flag.
            if (isLowPowerBleMesh(deviceBean)) {
                return isDpRecent(deviceBean);
            }
            if (deviceBean.isBleMeshWifi()) {
                return deviceBean.isCloudOnline();
            }
            return deviceBean.getIsOnline().booleanValue();
        } else if (deviceBean.getIsOnline().booleanValue()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isLowPowerBleMesh(DeviceBean deviceBean) {
        if (deviceBean.getProductBean() != null) {
            // Tests bit 4096 of the product attribute; a missing product bean means false.
            return (deviceBean.getProductBean().getAttribute() & 4096) != 0;
        }
        return false;
    }

    private static boolean isBleMeshWifiDevice(DeviceBean deviceBean) {
        if (deviceBean.getProductBean() != null) {
            // True only when the same attribute bit is set and the device is also a Wi-Fi device.
            return ((deviceBean.getProductBean().getAttribute() & 4096) == 0 || !deviceBean.isWifiDevice()) ? false : true;
        }
        return false;
    }

    // True when the last dp report is at most 24 hours old.
    private static boolean isDpRecent(DeviceBean deviceBean) {
        // Integer division truncates to whole hours, so an age of 24 h 59 min (89,940,000 ms)
        // gives 24 and still counts as recent.
        return (System.currentTimeMillis() - deviceBean.getDpMaxTime()) / 3600000 <= 24;
    }

    @Override
    protected String getIconUrl(DeviceBean deviceBean) {
        return deviceBean.getIconUrl();
    }

    @Override
    protected void updateStatusTip(DeviceBean deviceBean, HomeItemUIBean homeItemUIBean) {
        // Offline Bluetooth devices get one of three tips chosen by the empty-view and owner
        // flags.
        if (deviceBean.isBluetooth() && !homeItemUIBean.isOnline()) {
            if (!this.dataListener.isShowingEmpty()) {
                homeItemUIBean.setStatusTip(AppContextHolder.getContext().getResources().getString(R.string.bluetooth_off));
            } else if (!this.dataListener.isFamilyOwner()) {
                homeItemUIBean.setStatusTip(AppContextHolder.getContext().getResources().getString(R.string.ty_gprs_locate));
            } else {
                homeItemUIBean.setStatusTip(AppContextHolder.getContext().getResources().getString(R.string.device_bluetooth_offline));
            }
        } else if (!deviceBean.isBleMesh() || deviceBean.isBleMeshWifi()) {
            if (isBleMeshWifiDevice(deviceBean)) {
                homeItemUIBean.setStatusTip("");
            } else {
                super.updateStatusTip(deviceBean, homeItemUIBean);
            }
        } else {
            homeItemUIBean.setStatusTip(getMeshStatusText(deviceBean));
        }
    }

    /**
     * Picks local online over cloud online over offline. For low-power mesh devices, that text is
     * replaced by dp age and battery checks.
     */
    private String getMeshStatusText(DeviceBean deviceBean) {
        String charSequence;
        if (deviceBean.getIsLocalOnline().booleanValue()) {
            charSequence = AppContextHolder.getContext().getText(R.string.ty_mesh_ble_status_local_online).toString();
        } else if (deviceBean.getIsOnline().booleanValue()) {
            charSequence = AppContextHolder.getContext().getText(R.string.ty_mesh_ble_status_cloud_online).toString();
        } else {
            charSequence = AppContextHolder.getContext().getText(R.string.ty_mesh_ble_status_offline).toString();
        }
        if (isLowPowerBleMesh(deviceBean)) {
            L.d("DevDataManager", System.currentTimeMillis() + "  " + String.valueOf(System.currentTimeMillis() - deviceBean.getDpMaxTime()));
            // Strictly more than 86,400,000 ms (24 h) since the last dp report gives the abnormal
            // state.
            if (System.currentTimeMillis() - deviceBean.getDpMaxTime() > 86400000) {
                return AppContextHolder.getContext().getString(R.string.state_abnormal);
            }
            String string = AppContextHolder.getContext().getString(R.string.ty_mesh_ble_lowpower_state);
            try {
                // dp "100" holds the battery level
                Integer num = (Integer) deviceBean.getDps().get("100");
                // A value of 0 gives the no-state text, and up to 10 gives low power; a
                // non-Integer value throws ClassCastException and falls to the catch.
                if (num != null && num.intValue() <= 10) {
                    if (num.intValue() == 0) {
                        return AppContextHolder.getContext().getString(R.string.bluemesh_lowpower_no_state);
                    }
                    return AppContextHolder.getContext().getString(R.string.low_power);
                }
                return string;
            } catch (Exception e) {
                L.e("DevDataManager", "电量获取失败");
                e.printStackTrace();
                return string;
            }
        } else {
            return charSequence;
        }
    }

    @Override
    protected int getDisplayOrder(DeviceBean deviceBean) {
        return deviceBean.getDisplayOrder();
    }

    @Override
    protected boolean isShared(DeviceBean deviceBean) {
        return deviceBean.getIsShare();
    }

    @Override
    protected String getTitle(DeviceBean deviceBean) {
        return deviceBean.getName();
    }

    @Override
    protected long getActiveTime(DeviceBean deviceBean) {
        return deviceBean.getTime();
    }

    @Override
    public DeviceBean findDataBean(HomeItemUIBean homeItemUIBean) {
        String id = homeItemUIBean.getId();
        // For example, "dev-abc" yields "abc".
        String substring = id != null ? id.substring(4, homeItemUIBean.getId().length()) : null;
        if (substring == null) {
            return null;
        }
        Iterator<DeviceBean> it = getDataList().iterator();
        while (it.hasNext()) {
            DeviceBean next = it.next();
            if (TextUtils.equals(substring, next.getDevId())) {
                return next;
            }
        }
        return null;
    }

    @Override
    protected void fillRoomBelong(HomeItemUIBean homeItemUIBean, DeviceBean deviceBean) {
        boolean inRoom;
        // Cleared first so removed rooms disappear. Every room containing the device adds its id,
        // and roomBelong ends up as the name of the last matching room.
        homeItemUIBean.getRoomBelongList().clear();
        for (RoomBean roomBean : this.dataListener.getTuyaHome().getHomeBean().getRooms()) {
            Iterator<DeviceBean> it = roomBean.getDeviceList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    inRoom = false;
                    break;
                }
                if (it.next().getDevId().equals(deviceBean.getDevId())) {
                    homeItemUIBean.getRoomBelongList().add(Long.valueOf(roomBean.getRoomId()));
                    inRoom = true;
                    break;
                }
            }
            if (inRoom) {
                homeItemUIBean.setRoomBelong(roomBean.getName());
            }
        }
    }

    @Override
    protected DeviceDpController<DeviceBean> createStatus(DeviceBean deviceBean) {
        // Mesh is tested before Bluetooth, so a device reporting both gets the mesh controller.
        // Only BluetoothDpController feeds the BLE lists in refreshItems.
        if (deviceBean.isBleMesh()) {
            return new BleMeshDpController(this, this.dataListener, deviceBean);
        }
        if (deviceBean.isBluetooth()) {
            return new BluetoothDpController(this, this.dataListener, deviceBean);
        }
        return new CommonDpController(this, this.dataListener, deviceBean);
    }

    @Override
    protected void bindOperate(DeviceBean deviceBean, DeviceOperateBean deviceOperateBean, HomeItemUIBean homeItemUIBean) {
        fillSwitchState(deviceOperateBean, homeItemUIBean.getId(), -1, homeItemUIBean);
    }
}
