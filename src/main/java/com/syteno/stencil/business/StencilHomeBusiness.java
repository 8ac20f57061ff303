package com.syteno.stencil.business;

import com.tuya.smart.android.network.Business;

/**
 * 家庭相关接口
 */
public class StencilHomeBusiness extends Business {
}
