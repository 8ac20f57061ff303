/*
 * Event carrying the id of a device function whose value was chosen.
 */
package unnamed;

/**
 * 选定了设备某个功能的值，id 为功能项 id
 */
public class DpChangeEvent {
    private final String id;

    public DpChangeEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
