/*
 * Wraps one Wi-Fi group in an ITuyaGroup, publishes switch dps to it, and takes its switch state
 * from a representative device chosen by DeviceUtils.getDeviceFromGroup. Readiness is checked
 * against the group as currently listed in FamilyManager's home bean, not against the stored data.
 * update rebuilds the group instance only when the number of member devices changes.
 */
package com.tuya.smart.luncherwidget.operater;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.DeviceUtils;

import java.util.List;

public class WifiGroupStatusOperator extends AbsStatusOperator<GroupBean> {

    private static final String        TAG = "TuyaWidgeGroupOperator";
    private ITuyaGroup                mTuyaGroup;

    public WifiGroupStatusOperator(GroupBean group, OnUpdateListener onUpdateListener) {
        super(group, onUpdateListener);
        init(group);
    }

    @Override
    public String getName(){
        return getData().getName();
    }

    @Override
    public String getIconUrl(){
        return  getData().getIconUrl();
    }

    @Override
    public String getId(){
        // Group ids are longs; they are exposed as strings so devices and groups share one id
        // type.
        return String.valueOf(getData().getId());
    }

    @Override
    public void update(GroupBean data) {

        // When the member count is unchanged, the passed bean is not stored and getData keeps the
        // earlier one.
        boolean isGroupContainDeviceCountChange = isGroupContainDeviceCountChange(data);
        if (isGroupContainDeviceCountChange) {
            mTuyaGroup.unRegisterGroupListener();
            mTuyaGroup.onDestroy();
            init(data);
        }
    }

    @Override
    public void onDestroy() {
        mTuyaGroup.unRegisterGroupListener();
    }


    @Override
    void publishDps(String dps, IResultCallback callback) {
        L.d(TAG, "publishDps " + dps);
        mTuyaGroup.publishDps(dps, callback);
    }

    @Override
    public boolean isOnline() {
        return DeviceUtils.isGroupOnline(getData());
    }

    @Override
    boolean isReadyForOperate() {

        // Searches the live home group list; if ids repeat, the last match wins. It returns false,
        // with no toast, when the group is not found, has no devices or has none online.
        GroupBean group = null;

        List<GroupBean> groupBeans = FamilyManager.getInstance().getTuyaHome().getHomeBean().getGroupList();


        for (GroupBean groupBean : groupBeans) {
            if (groupBean.getId() == getData().getId()) {
                group = groupBean;
            }
        }

        if(group == null) return false;

        if (group.getDeviceBeans() == null || group.getDeviceBeans().size() < 1) {
            L.e(TAG, "none device in group.");
            return false;
        }

        if (!DeviceUtils.isGroupOnline(group)) {
            L.e(TAG, "none device online in group.");
            return false;
        }

        return true;
    }

    @Override
    String generateSwitchDps(boolean switchStatus) {
        // Unlike the device operator, this uses the argument: close true gives getDps(false). A
        // null operate bean yields null, so shiftSwitchStatus sends nothing.
        return getDevOperateBean() != null ?
                getDevOperateBean().getSwitchDpOperateBean().getDps(!switchStatus) :
                null;
    }

    @Override
    DeviceOperateBean generateDeviceOperateBean(GroupBean data) {

        // Returns null when the group has no representative device, which leaves getSwitchStatus
        // false and generateSwitchDps null.
        DeviceBean deviceBean = DeviceUtils.getDeviceFromGroup(data);
        if (deviceBean != null) {
            return new DeviceOperateBean(deviceBean, data.getId());
        }

        return null;

    }

    private void init(GroupBean groupBean) {
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(groupBean.getId());
        // The new data is stored before the operate bean is refreshed, and the listener is
        // registered last.
        updateData(groupBean);

        DeviceBean deviceBean = DeviceUtils.getDeviceFromGroup(groupBean);
        if (deviceBean != null) {
            getDevOperateBean().update(deviceBean, groupBean.getId());
        }

        register(groupBean);
    }


    private boolean isGroupContainDeviceCountChange(GroupBean groupBean) {

        // A null device list counts as 0, so null versus empty is no change, while 3 versus 2
        // devices is a change.
        int oldDevSize = getData().getDeviceBeans() != null ? getData().getDeviceBeans().size() : 0;
        int newDevSize = groupBean.getDeviceBeans() != null ? groupBean.getDeviceBeans().size() : 0;

        return oldDevSize != newDevSize;
    }

    void register(GroupBean groupBean){
        mTuyaGroup.registerGroupListener(mIGroupListener);
    }

    private IGroupListener mIGroupListener = new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dps) {
            parseDpsUpdate(dps);
        }

        @Override
        public void onGroupRemoved(long groupId) {
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            if(mOnUpdateListener == null) return;
            // Reports the group as online on any info update, without checking its members; the
            // model then decides whether to redraw.
            mOnUpdateListener.onStatusChanged(getId(), true);
        }
    };

}
