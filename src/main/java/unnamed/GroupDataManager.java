/*
 * Adapts the current home's groups to home-page cards for BaseItemDataManager. Each card id is a
 * fixed prefix plus the group id, and lookups re-read the home's group list every time. Switch and
 * shortcut state come from the group's first device. Each card gets a GroupDpController that
 * listens to the group and sends dps through it. Groups report no error, order or activity time
 * and are never placed in a room.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组卡片: 开关和常用功能取自群组的第一个设备
 */
public class GroupDataManager extends BaseItemDataManager<GroupBean> {

    public GroupDataManager(FamilyHomeDataManager.OnDataGetListener dataListener) {
        super(dataListener);
    }

    @Override
    public List<GroupBean> getDataList() {
        // Returns a fresh copy on every call, or an empty list when the SDK has no bean for the
        // current home, so callers can change it freely.
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        return homeBean == null ? new ArrayList<GroupBean>() : new ArrayList<>(homeBean.getGroupList());
    }

    @Override
    public String getItemId(GroupBean groupBean) {
        return HomeItemUIBean.ID_START_GROUP + groupBean.getId();
    }

    @Override
    public GroupBean findDataBean(HomeItemUIBean homeItemUIBean) {
        // Strips the prefix back off: the prefix plus "42" becomes "42", which findData matches
        // against group id 42.
        return findData(homeItemUIBean.getId().substring(HomeItemUIBean.ID_START_GROUP.length()));
    }

    @Override
    public List<String> getItemIds() {
        List<String> ids = new ArrayList<>();
        for (GroupBean groupBean : getDataList()) {
            ids.add(getItemId(groupBean));
        }
        return ids;
    }

    @Override
    protected long getErrorCode(GroupBean groupBean) {
        // Groups carry no error code, order or activity time, so these methods return 0.
        return 0;
    }

    /** 有一个设备在线即在线 */
    @Override
    protected boolean isOnline(GroupBean groupBean) {
        // A group with no devices is reported offline.
        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
            if (deviceBean.getIsOnline()) return true;
        }
        return false;
    }

    @Override
    protected boolean isShared(GroupBean groupBean) {
        return groupBean.isShare();
    }

    @Override
    protected String getTitle(GroupBean groupBean) {
        return groupBean.getName();
    }

    @Override
    protected int getDisplayOrder(GroupBean groupBean) {
        return 0;
    }

    @Override
    protected long getActiveTime(GroupBean groupBean) {
        return 0;
    }

    @Override
    protected String getIconUrl(GroupBean groupBean) {
        return groupBean.getIconUrl();
    }

    @Override
    public GroupBean findData(Object dataId) {
        for (GroupBean groupBean : getDataList()) {
            // Compares string forms, so a numeric group id matches an id passed either as a String
            // or as a Long.
            if (String.valueOf(groupBean.getId()).equals(String.valueOf(dataId))) return groupBean;
        }
        return null;
    }

    @Override
    protected DeviceDpController<GroupBean> createStatus(GroupBean groupBean) {
        return new GroupDpController(this, dataListener, groupBean);
    }

    @Override
    protected DeviceOperateBean createOperateBean(GroupBean groupBean, String itemId, HomeItemUIBean homeItemUIBean) {
        // The first device stands in for the group; a group with no devices gets no operate bean.
        return groupBean.getDeviceBeans().isEmpty() ? null : new DeviceOperateBean(groupBean.getDeviceBeans().get(0), groupBean.getId());
    }

    @Override
    protected void updateOperateBean(DeviceOperateBean deviceOperateBean, GroupBean groupBean) {
        // Leaves the existing bean unchanged when the group has become empty.
        if (!groupBean.getDeviceBeans().isEmpty()) deviceOperateBean.update(groupBean.getDeviceBeans().get(0), groupBean.getId());
    }

    /** 群组只在"所有设备"里 */
    @Override
    protected void fillRoomBelong(HomeItemUIBean homeItemUIBean, GroupBean groupBean) {
        homeItemUIBean.getRoomBelongList().clear();
    }

    @Override
    protected void bindOperate(GroupBean groupBean, DeviceOperateBean deviceOperateBean, HomeItemUIBean homeItemUIBean) {
        fillSwitchState(deviceOperateBean, homeItemUIBean.getId(), groupBean.getId(), homeItemUIBean);
    }

    /** 群组的 dp 控制: 监听群组, dp 经 ITuyaGroup 下发 */
    static class GroupDpController extends DeviceDpController<GroupBean> {
        private final ITuyaGroup group;

        GroupDpController(final BaseItemDataManager<GroupBean> manager, final FamilyHomeDataManager.OnDataGetListener dataListener, GroupBean groupBean) {
            super(manager, dataListener, groupBean);
            // One SDK group handle per controller; destroy must be called to unregister the
            // listener and release the handle.
            group = TuyaHomeSdk.newGroupInstance(groupBean.getId());
            group.registerGroupListener(new IGroupListener() {
                @Override
                public void onDpUpdate(long groupId, String dps) {
                    // Routes reported dps to the manager together with the inherited bean field.
                    manager.updateDpState(bean, dps);
                }

                @Override
                public void onGroupRemoved(long groupId) {
                    // A removed group changes the set of cards, so the whole home data is reloaded
                    // rather than one item.
                    dataListener.refreshData();
                }

                @Override
                public void onGroupInfoUpdate(long groupId) {
                    // Info changes need only this group's card refreshed, looked up by group id.
                    manager.refreshItem(groupId);
                }
            });
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            // Commands go to the whole group through the SDK rather than to a single device.
            group.publishDps(dps, callback);
        }

        @Override
        public void destroy() {
            group.unRegisterGroupListener();
            group.onDestroy();
        }
    }
}
