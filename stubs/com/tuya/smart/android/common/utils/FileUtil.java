/* Stand-in for the Tuya SDK's file helper: deletes a file, swallowing what goes wrong. */
package com.tuya.smart.android.common.utils;

import java.io.File;

public class FileUtil {
    public static boolean deleteFileSafely(File file) {
        try {
            return file != null && file.delete();
        } catch (SecurityException e) {
            return false;
        }
    }
}
