/*
 * Forwards the two home-page events to one listener. An event is dropped when no listener is set.
 */
package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

/**
 * 首页服务：把其它模块的通知转给首页
 */
public class HomepageServiceImpl extends AbsHomepageService {
    private HomepageServiceListener listener;

    /**
     * Setting a new listener replaces the old one; null stops forwarding.
     */
    public void setHomepageServiceListener(HomepageServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateFamilySuccess() {
        if (listener != null) {
            listener.onCreateFamilySuccess();
        }
    }

    @Override
    public void onRoomRelationChanged() {
        if (listener != null) {
            listener.onRoomRelationChanged();
        }
    }
}
