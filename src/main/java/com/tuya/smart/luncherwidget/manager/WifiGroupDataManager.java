/*
 * Feeds the widget manager with device groups. Each group is judged by one device taken from it
 * through DeviceUtils, and its widget id is the group id as a string. Each group is paired with a
 * WifiGroupStatusOperator for status and switch commands.
 */
package com.tuya.smart.luncherwidget.manager;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.operater.AbsStatusOperator;
import com.tuya.smart.luncherwidget.operater.WifiGroupStatusOperator;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiGroupDataManager extends AbsDataManager<GroupBean> {
    public WifiGroupDataManager(OnUpdateListener onUpdateListener) {
        super(onUpdateListener);
    }

    @Override
    List<GroupBean> getOriginalDatas(HomeBean homeBean) {

        // May return null; filter turns that into an empty list.
        return homeBean.getGroupList();
    }

    /**
     * 过滤-已支持开关设备
     */
    @Override
    List<GroupBean> filter(List<GroupBean> originalList) {
        List<GroupBean> groupFilted = new ArrayList<>();
        if (originalList == null) {
            return groupFilted;
        }
        for (GroupBean bean : originalList) {
            DeviceBean deviceBean = DeviceUtils.getDeviceFromGroup(bean);
            // Groups with no device, or whose device lacks a switch dp, are dropped.
            if (deviceBean != null && deviceFilter(deviceBean)) {
                groupFilted.add(bean);
            }
        }
        return groupFilted;
    }

    @Override
    String generateId(GroupBean data) {
        // Converted to text so group ids share the String key space used by the operator cache; an
        // id of 42 becomes "42".
        return String.valueOf(data.getId());
    }

    @Override
    AbsStatusOperator generateStatusOperate(GroupBean groupBean) {
        return new WifiGroupStatusOperator(groupBean, mOnUpdateListener);
    }

    @Override
    WidgetItemBean getWidgetItemBean(GroupBean groupBean) {
        WidgetItemBean widgetTempBean = new WidgetItemBean();
        widgetTempBean.setIconUrl(groupBean.getIconUrl());
        widgetTempBean.setId(generateId(groupBean));
        widgetTempBean.setName(groupBean.getName());

        DeviceBean deviceBean = DeviceUtils.getDeviceFromGroup(groupBean);

        // Without a device the switch state is left at the bean's default.
        if (deviceBean != null) {
            DeviceOperateBean deviceOperateBean = new DeviceOperateBean(deviceBean, groupBean.getId());
            widgetTempBean.setSwitchOn(!deviceOperateBean.isDeviceClose());
        }

        // Online state comes from the group as a whole, not from the single device used above.
        widgetTempBean.setOnline(DeviceUtils.isGroupOnline(groupBean));
        return widgetTempBean;
    }
}
