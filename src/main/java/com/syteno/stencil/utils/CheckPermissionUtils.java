/*
 * Runtime permission helpers built on the support library. Instance methods check against the
 * Activity given to the constructor and request through that Activity or through a Fragment.
 * onRequestPermissionsResult turns the returned grant array into a single yes or no. The static
 * methods work without an instance.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

/**
 * 运行时权限检查
 */
public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /** 清单里是否声明了该权限 */
    public static boolean checkIsRegistPer(Context context, String permission) {
        try {
            // requestedPermissions lists the permissions declared in the manifest and is null when
            // none are declared, which counts as not declared; a missing package also gives false.
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 已授权返回 true；否则申请并返回 false */
    public boolean checkSinglePermission(String permission, int requestCode) {
        if (checkSinglePermissionWithoutRequest(permission)) {
            return true;
        }
        // A false return means the request is now in flight; the answer arrives later in the
        // Activity's onRequestPermissionsResult.
        android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public boolean checkSinglePermissionWithoutRequest(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 未授权时通过 fragment 申请，已授权返回 true
     */
    public boolean checkSinglePermissionWhitFragment(Fragment fragment, String permission, int requestCode) {
        if (checkSinglePermissionWithoutRequest(permission)) {
            return true;
        }
        // Requesting through the fragment sends the answer to the fragment's own
        // onRequestPermissionsResult rather than the Activity's.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Any denied entry gives false, so granted then denied gives false. An empty array, as
        // returned when the request is cancelled, also gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * 已授权返回 true；否则向用户申请（tip 为说明）并返回 false
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode, String tip) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
