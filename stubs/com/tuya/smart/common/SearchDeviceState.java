/* Stand-in for the Tuya SDK's state of a mesh device found by a mesh search (com.tuya.smart.common.BlueMeshSearchListener). */
package com.tuya.smart.common;

public class SearchDeviceState {

    public enum Status {
    }
}
