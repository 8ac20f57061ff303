package com.tuya.smart.tuyaconfig.base.bean;

/**
 * 网关产品信息
 */
public class GwInfoBean {
}
