/*
 * Reports the active network's connection type as a small integer code.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型：0 无网络，1 wifi，2 移动网络
 */
public class NetworkHelper {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network other than Wi-Fi, Ethernet included, reports 2; a missing
        // connectivity service counts as no network.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
