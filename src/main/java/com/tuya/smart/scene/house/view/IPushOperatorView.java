/*
 * View contract that shows a mobile times-count bean and a list of operations to choose from.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.syteno.stencil.bean.OperateBean;

import java.util.List;

public interface IPushOperatorView {
    void showTimesCountData(MobileTimesCountBean mobileTimesBean);

    void showChooseList(List<OperateBean> operateList);
}
