/* Stand-in for the Tuya SDK's base entry point: the same application and event bus as TuyaSdk. */
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {
    public static Application getApplication() {
        return TuyaSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
