/* Stand-in for the Tuya SDK's listener of an internal task (com.tuya.smart.common.AppProvider). */
package com.tuya.smart.common;

public interface TaskListener {
}
