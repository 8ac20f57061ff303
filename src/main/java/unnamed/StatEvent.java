/*
 * A plain record of one logged event that matches the columns of table_l: an id, an event id, a
 * timestamp and log text.
 */
package unnamed;

/**
 * 事件日志
 */
public class StatEvent {
    /**
     * Boxed and with no setter, so it stays null and the insert lets SQLite assign the row id.
     */
    private Long id;
    private String eventId;
    private long timestamp;
    private String log;

    public Long getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String logs) {
        this.log = logs;
    }
}
