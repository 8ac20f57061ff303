/* Stand-in for the Tuya SDK's network event: subscribers on TuyaSdk.getEventBus() get connectivity changes. */
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
