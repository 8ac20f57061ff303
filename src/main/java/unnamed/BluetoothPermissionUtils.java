/*
 * Checks and requests coarse location permission for Bluetooth scanning. checkPermission returns
 * true at once when the permission is already granted. Otherwise it starts the system request and
 * returns false, and the user's answer arrives later in the activity's onRequestPermissionsResult
 * under requestCode.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 蓝牙扫描所需的定位权限
 */
public class BluetoothPermissionUtils {
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 已授权返回 true；否则申请并返回 false */
    public static boolean checkPermission(Activity activity, int requestCode) {
        if (isGranted(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        return false;
    }
}
