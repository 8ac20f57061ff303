/* Stand-in for the Tuya SDK's mesh room bean kept by com.tuya.smart.common.BlueMeshDeviceCache. */
package com.tuya.smart.sdk.bean;

public class BlueMeshRoomBean {
}
