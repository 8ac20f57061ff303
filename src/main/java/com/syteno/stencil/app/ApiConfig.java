/*
 * Declares the three cloud environments a build can run against.
 */
package com.syteno.stencil.app;

/**
 * 云端环境
 */
public class ApiConfig {
    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }
}
