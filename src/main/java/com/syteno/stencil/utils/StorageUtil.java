package com.syteno.stencil.utils;

import unnamed.AppContextHolder;

/**
 * 存储目录
 */
public class StorageUtil {
    /**
     * 可随时清理的缓存目录
     */
    public static String getTuyaDeletableCacheDirectory() {
        return AppContextHolder.getContext().getCacheDir().getPath();
    }
}
