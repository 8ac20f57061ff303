/*
 * View contract for sorting scenes: shows them, confirms removal, closes itself, and shows toasts
 * from resource ids or text.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortView {
    void updateData(List<SmartSceneBean> mSmartSceneList);

    void finishActivity();

    void removeSuc();

    void showToast(int resId);

    void showToast(String message);

}
