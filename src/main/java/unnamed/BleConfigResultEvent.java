/*
 * Immutable event for one pairing outcome: the id the device was scanned under, its new device id
 * and the status. BleConfigModel sends devId as null on failure.
 */
package unnamed;

/**
 * 蓝牙设备配网结果：扫描 id、设备 id、成功或失败
 */
public class BleConfigResultEvent {
    public enum ResultStatus {
        SUCCESS, FAILURE
    }

    private final String id;
    private final String devId;
    private final ResultStatus status;

    public BleConfigResultEvent(String id, String devId, ResultStatus status) {
        this.id = id;
        this.devId = devId;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getDevId() {
        return devId;
    }

    public ResultStatus getStatus() {
        return status;
    }
}
