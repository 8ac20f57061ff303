/* Stand-in for the Tuya SDK's entry of its internal bean cache (com.tuya.smart.common.BeanCache). */
package com.tuya.smart.common;

public class CacheEntry {
}
