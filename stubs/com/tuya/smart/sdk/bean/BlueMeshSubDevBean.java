/* Stand-in for the Tuya SDK's mesh sub-device bean kept by com.tuya.smart.common.BlueMeshDeviceCache. */
package com.tuya.smart.sdk.bean;

public class BlueMeshSubDevBean {
}
