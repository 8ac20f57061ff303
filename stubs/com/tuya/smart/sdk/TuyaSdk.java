/* Stand-in for the Tuya SDK's entry point: the application and the SDK's event bus. */
package com.tuya.smart.sdk;

import android.app.Application;

import de.greenrobot.event.EventBus;

public class TuyaSdk {
    private static Application application;
    private static final EventBus EVENT_BUS = new EventBus();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }
}
