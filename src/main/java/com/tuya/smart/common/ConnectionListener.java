package com.tuya.smart.common;

/**
 * Callbacks for connection state changes; each receives the triggering Event.
 */
public interface ConnectionListener extends Listener{
    /**
     * Fire event when connected
     */
    public void onConnected(Event event);

    /**
     * Fire event when disconnected
     */
    public void onDisconnected(Event event);
}
