/*
 * Builds the more-services list of ServiceBean entries from the given third-party integrations,
 * using a Context the caller supplies.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多服务：按组整理第三方服务
 */
public interface MoreServiceModel {
    List<ServiceBean> buildServiceList(Context context, ArrayList<ThirdIntegrationBean> services);
}
