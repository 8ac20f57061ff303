/*
 * Empty interface with no constants or methods.
 */
package com.tuya.smart.stat.utils;

public interface ResourceIds {
}
