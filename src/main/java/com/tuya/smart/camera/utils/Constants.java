/*
 * Camera helpers: snapshot and record directories on external storage, runtime permission checks,
 * bitmap loading from a path, and conversion of motion-detection regions between percentages and
 * on-screen pixel boxes.
 */
package com.tuya.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tuya.smart.camera.bean.CameraMotionDesignatedScreenBean;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.ToastUtil;

/**
 * 摄像机文件位置和运行时权限
 */
public class Constants {

    /** 截图保存目录 (相册读取 /Camera) */
    public static String recordSnapshotPath() {
        // Ends with a slash so callers can append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
    }

    /** 录像保存目录 (相册读取 /Camera/Thumbnail) */
    public static String recordPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Thumbnail/";
    }

    /**
     * Only checks the microphone permission against the app context; it never asks the user.
     */
    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** 已有权限返回 true；否则提示并向用户申请 */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only an Activity can show the system prompt. For any other context the method returns
        // false without a toast.
        if (context instanceof Activity) {
            ToastUtil.showToast(context, tipResId);
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    /** 读取图片文件，没有时为 null */
    public static Bitmap getImage(String path) {
        // Returns null for a missing file. decodeFile also returns null when the file cannot be
        // decoded.
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /** 百分比区域换算为画面上的像素框 {left, top, right, bottom}，不超出显示区域 */
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region, int width, int height,
                                       int nativeWidth, int nativeHeight) {
        // Percent values are scaled by the native size and truncated by integer division. For
        // example, x 25 on a 640-wide picture gives left 160.
        int left = region.getX() * nativeWidth / 100;
        int top = region.getY() * nativeHeight / 100;
        // Right and bottom are capped at width and height, while left and top are not capped. For
        // example, x 80 with xlen 30 on 640 gives 704, which becomes 640 when width is 640.
        int right = Math.min((region.getX() + region.getXlen()) * nativeWidth / 100, width);
        int bottom = Math.min((region.getY() + region.getYlen()) * nativeHeight / 100, height);
        return new int[]{left, top, right, bottom};
    }

    /** 画面上的像素框换算为画面边界内的百分比区域 */
    public static CameraMotionDesignatedScreenBean.Region nativeToRegion(int left, int top, int right, int bottom,
                                                                       int boundLeft, int boundTop, int boundRight, int boundBottom) {
        // Bounds must have a positive size. A zero width or height throws ArithmeticException in
        // the divisions below.
        int width = boundRight - boundLeft;
        int height = boundBottom - boundTop;
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        // The box is clipped to the bounds first, then offset and scaled to percent. For example,
        // left 150 within bounds 100..500 gives (150-100)*100/400 = 12.
        region.setX((Math.max(left, boundLeft) - boundLeft) * 100 / width);
        region.setY((Math.max(top, boundTop) - boundTop) * 100 / height);
        // Lengths use the clipped edges, so only the part of the box inside the bounds counts. For
        // example, 150..600 within 100..500 gives (500-150)*100/400 = 87.
        region.setXlen((Math.min(right, boundRight) - Math.max(left, boundLeft)) * 100 / width);
        region.setYlen((Math.min(bottom, boundBottom) - Math.max(top, boundTop)) * 100 / height);
        return region;
    }
}
