package com.syteno.stencil.event;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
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

    /** 条件项的值被修改 */
    public static void modifySceneTaskAction(ActionBeanWrapper bean) {
        TuyaSdk.getEventBus().post(new SceneModifyActionEventModel(bean));
    }

    public static void placeChoose(PlaceFacadeBean bean) {
        TuyaSdk.getEventBus().post(new PlaceChooseEventModel(bean));
    }
}
