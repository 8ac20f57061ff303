/* Stand-in for the Tuya SDK's gateway (firmware) information of a device. */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    /** the gateway protocol version, e.g. "3.1" */
    public String version;
}
