package com.tuya.smart.common;

/**
 * MQTT CONFIG
 */
public class MqttConfig {
    /**
     * QoS 1 gives at-least-once delivery, so receivers may see the same message more than once.
     */
    public static final int qos = 1;

    /**
     * Retry times for connecting to a broker
     */
    public static final int retryTimes = 15;

    /**
     * Keep-alive interval in seconds; the MQTT client sends a PING to the server at this interval
     */
    public static final int keepAliveSeconds = 60;

    /**
     * Interval set for reconnection after disconnecting
     */
    public static final int reconnectDelayMillis = 1500;


    /**
     * MQTT heartbeat interval in seconds
     */
    public static int heartbeatSeconds = 30;

    /**
     * Timeout for MQTT requests sent to the server
     */
    public static final int requestTimeoutMillis = 30000;

    /**
     * Enable SSL or not
     */
    public static final boolean sslEnabled = false;

    public static final String username = "";

    public static final String password = "";

    public static final boolean debugEnabled = false;

    /**
     * Whether the MQTT session is started clean
     */
    public static final boolean cleanSession = true;

    /**
     * Topic of the will message
     */
    public static final String willTopic = "tuya/smart/will";

    /**
     * Prefix of the outgoing topic
     */
    public static final String outTopicPrefix = "smart/mb/out/";

    /**
     * Topic prefix m/w
     */
    public static final String topicPrefix = "m/w/";

    public static final float timeoutFactor = 2.0f;

    public static final float backoffFactor = 2.1f;

    public static final float scaleFactor = 2.2f;

    public static final float maxScaleFactor = 2.2f;

    public static final float minScaleFactor = 1.1f;

    public static final String protocolVersion = "1.1";

    /**
     * Standard MQTT port for plain TCP connections.
     */
    public static final int port = 1883;

    /**
     * Standard MQTT-over-TLS port; unlike port it is not final, so it can be reassigned at
     * runtime.
     */
    public static int sslPort = 8883;


}
