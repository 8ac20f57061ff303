/*
 * View contract that receives rooms and scene devices for picking actions, or an error message
 * when loading fails.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

public interface IActionChooseView {

    void getDataFail(String errorMsg);

    void updateData(List<RoomUIBean> roomBeanList, List<SceneDeviceBean> deviceBeanList);

}
