/*
 * Lets the point edit dialog ask the platform fragment to reload points.
 */
package com.tuya.smart.camera.newui.fragment;

/**
 * 预置点改名后通知云台页刷新
 */
public interface ICollectionModify {
    void notifyList();
}
