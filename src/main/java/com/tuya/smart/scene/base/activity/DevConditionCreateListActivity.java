/*
 * Concrete device condition list screen that supplies a DeviceConditionPresenter, built with this
 * activity as both arguments, to the DevConditionListActivity setup.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionFuncPresenter;
import unnamed.DeviceConditionPresenter;

public class DevConditionCreateListActivity extends DevConditionListActivity implements IFuncListView {

    @Override
    protected ConditionFuncPresenter initPresenter() {
        return new DeviceConditionPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "DevConditionCreateListActivity";
    }
}
