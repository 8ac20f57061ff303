/*
 * Stores timed page visits as one JSON line each in a local file and uploads the whole file once
 * it grows large enough. recordDot builds a DotBean from a page name and two millisecond
 * timestamps and passes its JSON to writeToLocal, which appends it at mDotPath. sendDotToServer
 * reads that same file, hands its text to DotBussiness, and deletes the file only after a
 * successful upload, so records build up across failed sends.
 */
package com.syteno.stencil.utils;

import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.FileUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.DotBean;
import com.syteno.stencil.business.DotBussiness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 自定义埋点工具
 *
 */

public class DotUtil {
    public static final String TAG = "DotUtil";

    /**
     * Computed once when the class loads, so TuyaSdk must already hold an application by then;
     * every write and send uses this path.
     */
    private static String mDotPath = TuyaSdk.getApplication().getExternalCacheDir() + "t/dot.rar";

    /**
     * 记录手动埋点信息
     */
    public static void recordDot(String pageName, long startTime, long endTime) {
        if (pageName == null || pageName.isEmpty()) {
            return;
        }

        String tag = parseTag(pageName);
        DotBean dotBean = new DotBean();
        dotBean.setN(tag);
        // Integer division truncates to whole seconds: startTime 1500000 and endTime 1503999 give
        // "1500" here and "3" on the next line.
        dotBean.setEt(String.valueOf(startTime / 1000));
        dotBean.setSt(String.valueOf((endTime - startTime)/ 1000));
        writeToLocal(new StringBuilder(JSONObject.toJSONString(dotBean)).toString());
    }


    /**
     * 解析 n 字段
     */
    private static String parseTag(String pageName) {
        String tag = pageName.trim();
        // Keeps the text before the first "Activity": "HomeActivityDetail" gives "Home", and a
        // name without it stays whole. For "Activity" alone, split drops the trailing empty pieces
        // and returns an empty array, so the trimmed name is kept.
        String[] parts = pageName.trim().split("Activity");
        return parts.length > 0 ? parts[0] : tag;
    }


    /**
     * 将自定义埋点信息记录到本地
     */
    private static void writeToLocal(String json) {
        String sDStateString = Environment.getExternalStorageState();
        boolean isMount = sDStateString.equals(Environment.MEDIA_MOUNTED);
        // Nothing is written when external storage is not mounted, and any exception during the
        // write is caught and dropped, so the record is not kept in either case.
        if (isMount) {
            try {
                File file = new File(mDotPath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Append mode plus a CRLF after each record keeps one JSON object per line.
                FileWriter fw = new FileWriter(mDotPath, true);
                fw.write(json + "\r\n");
                fw.flush();
                fw.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 发送自定义埋点到服务端
     */
    public static void sendDotToServer() {
        FileInputStream fis = null;
        final File file = new File(mDotPath);
        L.d(TAG, "file.length():" + file.length());
        // length() is 0 for a missing file; a file under 2048 bytes stays on disk until later
        // records push it past that size.
        if (!file.exists() || file.length() < 2048) {
            return;
        }

        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            String logJson = new String(buffer);

            DotBussiness dotBussiness = new DotBussiness();
            L.d(TAG, "sendServer:" + "\n" + logJson);
            dotBussiness.updateDotLog(logJson, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // On failure the file is left in place, so the next call sends the old records
                    // again together with newer ones.
                    L.e(TAG, "sendDot onFailure:" + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                    L.d(TAG, "sendDot onSuccess:" + result);

                    //删除文件
                    FileUtil.deleteFileSafely(file);
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
