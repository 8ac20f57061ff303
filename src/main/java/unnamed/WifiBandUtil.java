/*
 * Looks through the cached Wi-Fi scan results for the SSID. Any match below 4900 MHz gives false,
 * and so do no match or no results; true comes only when every match is at or above 4900 MHz.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi 频段
 */
public class WifiBandUtil {

    /** 该 SSID 的网络是否只在 5 GHz 频段 */
    public static boolean is5GHz(String ssid, Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (results == null) {
            return false;
        }
        boolean found = false;
        for (ScanResult result : results) {
            // The SSID is matched as exact text, and entries for other networks are skipped.
            if (ssid.equals(result.SSID)) {
                if (result.frequency < 4900) {
                    return false;
                }
                found = true;
            }
        }
        return found;
    }
}
