/*
 * Maps panel resources to paths under the app's files directory: an icon font, React Native panel
 * bundles in per-version folders under rn/, and i18n JSON files. It also removes half-downloaded
 * panel folders. Folder names come from generateRNFileDirName, and the existence checks, path
 * builders and cleanup all rely on that naming or its prefix, so they must stay in step.
 */
package com.syteno.stencil.utils;

import java.io.File;

import unnamed.AppContextHolder;

/**
 * 面板资源文件位置
 */
public class TYRCTFileUtil {
    private static final String MAIN_BUNDLE = "main.jsbundle";
    private static final String SPLIT_BUNDLE = "android.busi.jsbundle";

    public static String getFontsFileName() {
        return new File(AppContextHolder.getContext().getFilesDir(), "fonts/iconfont.ttf").getPath();
    }

    public static void deleteFontsFile() {
        new File(getFontsFileName()).delete();
    }

    /**
     * RN 面板包目录名：uiId_uiVersion_rnVersion
     */
    public static String generateRNFileDirName(String uiId, String uiVersion, String rnVersion) {
        // For example, uiId abc, uiVersion 1.0 and rnVersion 2.3 give abc_1.0_2.3.
        return uiId + "_" + uiVersion + "_" + rnVersion;
    }

    public static String rnUIStoragePath(String dirName) {
        return new File(AppContextHolder.getContext().getFilesDir(), "rn/" + dirName).getPath();
    }

    /**
     * 整包面板的 bundle 文件
     */
    public static String RNUIMainPath(String dirName) {
        return rnUIStoragePath(dirName) + File.separator + MAIN_BUNDLE;
    }

    public static boolean isRNUIExists(String uiId, String uiVersion, String rnVersion) {
        return new File(RNUIMainPath(generateRNFileDirName(uiId, uiVersion, rnVersion))).isFile();
    }

    public static boolean isRNSplitUIExists(String uiId, String uiVersion, String rnVersion) {
        return new File(rnUIStoragePath(generateRNFileDirName(uiId, uiVersion, rnVersion)), SPLIT_BUNDLE).isFile();
    }

    /**
     * 删除该面板未下载完整（没有 bundle）的目录
     */
    public static void checkRNsUI(String uiId) {
        // An empty dirName yields the rn/ folder itself; if that folder is missing, listFiles()
        // returns null and the check ends.
        File[] dirs = new File(rnUIStoragePath("")).listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // A folder counts as complete if it holds either the main or the split bundle, and
            // only folders with neither are deleted; the trailing underscore keeps id abc from
            // matching a folder named abcd_1.0_2.3.
            if (dir.getName().startsWith(uiId + "_") && !new File(dir, MAIN_BUNDLE).isFile() && !new File(dir, SPLIT_BUNDLE).isFile()) {
                deleteDir(dir);
            }
        }
    }

    /**
     * 删除未下载完整（没有 index.html）的 H5 面板目录
     */
    public static void checkTheUi(String ui, boolean isRn) {
        File dir = WebViewUtils.h5UIDir(ui);
        // Only H5 panels are checked, so isRn true does nothing; an existing folder without
        // index.html is removed.
        if (!isRn && dir.isDirectory() && !WebViewUtils.isH5UIExists(ui)) {
            deleteDir(dir);
        }
    }

    public static String i18nPath(String productId, long i18nTime) {
        return new File(AppContextHolder.getContext().getFilesDir(), "i18n/" + productId + "_" + i18nTime + ".json").getPath();
    }

    public static boolean isI18nExists(String productId, long i18nTime) {
        return new File(i18nPath(productId, i18nTime)).isFile();
    }

    /**
     * Deletes children depth-first because File.delete() fails on a non-empty directory; the
     * boolean results of the deletes are ignored.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
