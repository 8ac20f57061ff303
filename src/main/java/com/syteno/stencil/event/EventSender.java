/*
 * Static helpers that wrap app events in their model objects and post them to the SDK event bus.
 * send is the generic entry point. The other methods build a specific model from their arguments:
 * some post directly and others go through send, with the same effect. The interfaces in this
 * package declare handlers that take these same model types.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.event.type.DevControlPanelEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.SharedDeviceListUpdateModel;
import com.syteno.stencil.event.type.ScanEventModel;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * 全局事件发送：通过 SDK 事件总线发出应用内事件
 */
public class EventSender {
    /** 场景有增删改：场景列表刷新 */
    public static final int UI_UPDATE_SCENE = 909;

    public static void send(Object event) {
        TuyaSdk.getEventBus().post(event);
    }

    public static void sendUIUpdateRequest() {
        // Tags the request with UI_UPDATE_SCENE (909), so UIUpdateEvent handlers can tell scene
        // refreshes apart through getTpye.
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(UI_UPDATE_SCENE));
    }

    /** 条件项的值被修改 */
    public static void modifySceneTaskAction(ActionBeanWrapper bean) {
        TuyaSdk.getEventBus().post(new SceneModifyActionEventModel(bean));
    }

    public static void placeChoose(PlaceFacadeBean bean) {
        TuyaSdk.getEventBus().post(new PlaceChooseEventModel(bean));
    }

    /** 分享的设备有变，分享列表重新加载 */
    public static void updateSharedDeviceList() {
        send(new SharedDeviceListUpdateModel());
    }

    /** 关闭之前打开的页面 */
    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }

    /** 打开设备面板 */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        send(new DevControlPanelEventModel(devId));
    }

    /** 扫码结果交给要求扫码的一方 */
    public static void scanCallBack(String result, String source) {
        // A fresh model is filled on each call, and source travels with the result so a receiver
        // can check whether it was the one that asked for the scan.
        ScanEventModel model = new ScanEventModel();
        model.setResult(result);
        model.setSource(source);
        send(model);
    }

    /** 配网页扫码得到的设备 uuid */
    public static void sendScanGpsConfig(String uuid) {
        send(new ScanGpsConfigEventModel(uuid));
    }
}
