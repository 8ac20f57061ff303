/*
 * Posts a PanelRefreshEvent onto the SDK event bus, where subscribers of that type receive it.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;

public final class EventDispatcher {
    public static void postRefreshEvent() {
        postEvent(new PanelRefreshEvent());
    }

    private static void postEvent(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
