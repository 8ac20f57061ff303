package com.tuya.smart.app;

import com.facebook.soloader.SoLoader;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.MeshGlobalManager;
import unnamed.MeshManager;

/** The app as the Robolectric host runs it: Fresco's native loader has no library folder there. */
public class TestSmartApplication extends SmartApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so the loader is already in test mode when the app first uses
        // it.
        SoLoader.setInTestMode();
        // the host starts the app once per test in one process: the mesh keeper from the last start leaves the event bus and the mesh it held
        if (TuyaSdk.getEventBus().isRegistered(MeshGlobalManager.getInstance())) {
            TuyaSdk.getEventBus().unregister(MeshGlobalManager.getInstance());
        }
        MeshManager.getInstance().reset();
        super.onCreate();
    }
}
