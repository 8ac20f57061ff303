/*
 * Concrete action list screen that plugs a DpTaskPresenter, built with this activity as both
 * arguments, into the ActionListActivity setup.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ActionListPresenter;
import unnamed.DpTaskPresenter;

public class ActionCreateListActivity extends ActionListActivity implements IFuncListView {

    @Override
    protected ActionListPresenter initPresenter() {
        return new DpTaskPresenter(this,this);
    }

    @Override
    protected String getPageName() {
        return "ActionCreateListActivity";
    }
}
