package com.tuya.smart.app;

import com.facebook.soloader.SoLoader;

/** The app as the Robolectric host runs it: Fresco's native loader has no library folder there. */
public class TestSmartApplication extends SmartApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
