package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import unnamed.AppContextHolder;
import unnamed.ToastUtil;

/**
 * 摄像机文件位置和运行时权限
 */
public class Constants {

    /** 截图保存目录 (相册读取 /Camera) */
    public static String recordSnapshotPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
    }

    /** 录像保存目录 (相册读取 /Camera/Thumbnail) */
    public static String recordPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Thumbnail/";
    }

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** 已有权限返回 true；否则提示并向用户申请 */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ToastUtil.showToast(context, tipResId);
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }
}
