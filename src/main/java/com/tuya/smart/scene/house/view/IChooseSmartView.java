/*
 * View contract that shows smart scenes, confirms a choice and closes its screen.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public interface IChooseSmartView {
    void updateData(List<SmartSceneBean> mSmartSceneList);

    void finishActivity();

    void choose();
}
