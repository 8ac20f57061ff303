/* Stand-in for the Tuya SDK's mesh device found by a mesh search (com.tuya.smart.common.BlueMeshSearch*). */
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
}
