/*
 * Declares a start/stop search lifecycle, and pairs each request call with a getter for its
 * result: one for the token, one for the gateway list.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.List;

/**
 * 局域网网关搜索：找到网关（103）、配网 token（105/104）、网关列表（107/106）
 */
public interface IDeviceTypeGWModel {

    void start();

    void stop();

    void requestToken();

    String getToken();

    void requestGatewayList();

    List<GwInfoBean> getGatewayList();
}
