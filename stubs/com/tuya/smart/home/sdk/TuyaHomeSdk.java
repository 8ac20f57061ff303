/* Stand-in for the Tuya home SDK's entry point over the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();

    public static void init(Application app) {
        TuyaSdk.init(app);
    }

    public static TuyaUser getUserInstance() {
        return USER;
    }
}
