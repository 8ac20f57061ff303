/*
 * Pairs a long timestamp with a message; both are set only by the constructor, since the class has
 * no setters.
 */
package com.tuya.smart.common;

public class TimestampEvent {
    private long timestamp;
    private String message;

    public TimestampEvent(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }
}
