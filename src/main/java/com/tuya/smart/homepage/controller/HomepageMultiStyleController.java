/*
 * Replaces the expand handler for a layout whose event data is a map carrying both the item bean
 * and a MistHomeBean.
 */
package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.MistHomeBean;

import java.util.Map;

public class HomepageMultiStyleController extends HomepageFewStyleController {
    public HomepageMultiStyleController(MistItem item) {
        super(item);
    }

    @Override
    public void showUsefulFunc(NodeEvent event, Object data) {
        // Expects the keys "homeItemBean" and "mistHomeBean"; a missing key passes null on, and
        // the presenter must already be set because it is called without a check.
        Map<String, Object> map = (Map<String, Object>) data;
        HomeItemUIBean homeItemUIBean = (HomeItemUIBean) map.get("homeItemBean");
        MistHomeBean dataBean = (MistHomeBean) map.get("mistHomeBean");
        mPresenter.onMistItemClick(dataBean, homeItemUIBean);
    }

}
