/*
 * Abstract service that supplies a React Native package to whoever calls it.
 */
package com.tuya.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;

/**
 * 摄像头模块提供的 RN 原生包
 */
public abstract class CameraRCTPackageCallerService {
    public abstract ReactPackage createCameraRCTPackage();
}
