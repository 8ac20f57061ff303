/* Stand-in for the Tuya SDK's callback of an internal task (com.tuya.smart.common.TaskHandler). */
package com.tuya.smart.common;

public interface TaskCallback {
}
