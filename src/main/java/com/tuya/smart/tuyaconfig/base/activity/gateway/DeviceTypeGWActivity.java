/*
 * Gateway-only variant of the all-types list: the base class asks showType about each product
 * type, and only types whose category is exactly "wg" are kept.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;

/**
 * 网关类型：只列出网关产品（品类 wg）和局域网中找到的网关
 */
public class DeviceTypeGWActivity extends DeviceAllTypeActivity {

    @Override
    protected boolean showType(DeviceTypeBean type) {
        return "wg".equals(type.getCategory());
    }

    @Override
    protected String getPageName() {
        return "DeviceTypeGWActivity";
    }
}
