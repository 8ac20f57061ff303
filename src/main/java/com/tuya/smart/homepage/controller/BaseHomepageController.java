/*
 * Routes click events from flex list items to a shared FamilyHomePresenter, casting each event's
 * data to the bean the presenter expects. The three event handlers do nothing while setPresenter
 * has not supplied a presenter.
 */
package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.bean.HomeItemUIBean;

import unnamed.FamilyHomePresenter;

public class BaseHomepageController extends ItemController {

    protected FamilyHomePresenter mPresenter;

    public BaseHomepageController(MistItem item) {
        super(item);
    }

    public void setPresenter(FamilyHomePresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The data argument must be a HomeItemUIBean, or the cast throws ClassCastException.
     */
    public void switchAction(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onItemClick((HomeItemUIBean) data);
        }
    }

    public void deviceClicked(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onHomeItemClick((HomeItemUIBean) data);
        }
    }

    /**
     * Both arguments are ignored; the call goes straight to the presenter's onMemberManageClick.
     */
    public void onAddDevice(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onMemberManageClick();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
