package com.syteno.stencil.utils;

import java.io.File;

import unnamed.AppContextHolder;

/**
 * 面板资源文件位置
 */
public class TYRCTFileUtil {
    public static String getFontsFileName() {
        return new File(AppContextHolder.getContext().getFilesDir(), "fonts/iconfont.ttf").getPath();
    }
}
