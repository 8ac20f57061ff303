/* Stand-in for the Tuya home SDK's entry point over the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaGroup;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

/**
 * Hands out handles: user, home manager, data cache, activator and scene manager are shared
 * statics; device share, BLE manager and per-id home, room, device, gateway and group handles are
 * new on each call.
 */
public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();
    private static final TuyaHomeManager HOME_MANAGER = new TuyaHomeManager();
    private static final TuyaHomeDataManager DATA = new TuyaHomeDataManager();
    private static final TuyaActivatorInstance ACTIVATOR = new TuyaActivatorInstance();
    private static final TuyaSceneManager SCENE_MANAGER = new TuyaSceneManager();

    public static void init(Application app) {
        TuyaSdk.init(app);
    }

    public static TuyaUser getUserInstance() {
        return USER;
    }

    public static TuyaHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static TuyaDeviceShare getDeviceShareInstance() {
        return new TuyaDeviceShare();
    }

    public static TuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static TuyaActivatorInstance getActivatorInstance() {
        return ACTIVATOR;
    }

    public static TuyaSceneManager getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId) {
        return new TuyaRoom(roomId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    public static TuyaGateway newGatewayInstance(String gwId) {
        return new TuyaGateway(gwId);
    }

    public static TuyaBleManager getBleManager() {
        return new TuyaBleManager();
    }

    public static ITuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroup(groupId);
    }
}
