package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevControlPanelEventModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * 全局事件发送
 */
public class EventSender {
    /** 场景有增删改：场景列表刷新 */
    public static final int UI_UPDATE_SCENE = 909;

    public static void sendUIUpdateRequest() {
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(UI_UPDATE_SCENE));
    }

    /** 打开设备面板 */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        TuyaSdk.getEventBus().post(new DevControlPanelEventModel(devId));
    }
}
