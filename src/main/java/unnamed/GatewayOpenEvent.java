/*
 * Immutable event carrying the device id of a gateway to open.
 */
package unnamed;

/**
 * 打开网关页事件：网关的 devId
 */
public class GatewayOpenEvent {
    private final String devId;

    public GatewayOpenEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
