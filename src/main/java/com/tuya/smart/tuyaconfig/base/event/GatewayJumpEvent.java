/*
 * Implementers receive the GatewayOpenEvent that BindDeviceSuccessFragment posts with a gateway
 * id.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.GatewayOpenEvent;

/**
 * 打开网关页
 */
public interface GatewayJumpEvent {

    void onEvent(GatewayOpenEvent event);
}
