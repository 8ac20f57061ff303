/*
 * Concrete condition list screen that supplies a WeatherConditionPresenter, built with this
 * activity as both arguments, to the ConditionListActivity setup.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionListPresenter;
import unnamed.WeatherConditionPresenter;

public class ConditionCreateListActivity extends ConditionListActivity implements IFuncListView {


    @Override
    protected ConditionListPresenter initPresenter() {
        return new WeatherConditionPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "ConditionCreateListActivity";
    }
}
