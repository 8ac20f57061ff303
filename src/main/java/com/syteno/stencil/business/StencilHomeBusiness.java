package com.syteno.stencil.business;

import com.tuya.smart.android.network.Business;

/**
 * 首页与"我的"页共用的云端请求
 */
public class StencilHomeBusiness extends Business {
}
