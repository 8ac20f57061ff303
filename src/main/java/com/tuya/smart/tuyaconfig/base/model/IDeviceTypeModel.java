/*
 * Declares the add-device page's gateway calls (search, check and token request) with getters for
 * the token and the found gateways.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.List;

/**
 * 添加设备页的网关：搜索局域网网关（107），选中后检查（103）、取 token（105/104）
 */
public interface IDeviceTypeModel {

    void searchGateway();

    void checkGateway();

    void requestToken();

    String getToken();

    List<GwInfoBean> getGatewayList();
}
