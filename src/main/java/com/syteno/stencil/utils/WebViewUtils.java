/*
 * Locates H5 panel packages under the cache directory's h5 folder, and counts a package as present
 * only when its index.html file exists.
 */
package com.syteno.stencil.utils;

import java.io.File;

/**
 * H5 面板资源
 */
public class WebViewUtils {
    /**
     * H5 面板包目录
     */
    public static File h5UIDir(String ui) {
        return new File(StorageUtil.getTuyaDeletableCacheDirectory() + "/h5/" + ui);
    }

    public static boolean isH5UIExists(String ui) {
        return new File(h5UIDir(ui), "index.html").isFile();
    }
}
