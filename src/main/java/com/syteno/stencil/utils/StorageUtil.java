/*
 * Returns the app's cache, files and public movies paths, and totals the bytes under a list of
 * directories as megabytes.
 */
package com.syteno.stencil.utils;

import java.io.File;
import java.util.List;
import java.util.Locale;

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

    /**
     * 面板包（rn）、网页（h5）、多语言（i18n）所在目录
     */
    public static String getTuyaCacheDirectory() {
        return AppContextHolder.getContext().getFilesDir().getPath();
    }

    /**
     * 各目录所占空间，以 M 计，如 "1.25M"
     */
    public static String getStorageSizeForM(List<String> dirs) {
        long bytes = 0;
        for (String dir : dirs) {
            // A path that does not exist counts as zero, because it is not a file and listFiles()
            // returns null for it.
            bytes += sizeOf(new File(dir));
        }
        // Divides by 1024 twice, so 1,310,720 bytes prints as 1.25M; Locale.US keeps the decimal
        // separator a dot.
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A null listing, such as for an unreadable folder, skips the loop and adds nothing.
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    /** 系统视频目录 */
    public static String getSystemVedioPath() {
        return android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/";
    }
}
