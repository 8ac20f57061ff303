/*
 * Decides whether the phone's current Wi-Fi SSID looks like a device access point, and also holds
 * two static timestamps for other code. The SSID prefixes are built lazily on the first call from
 * the theme attribute ap_default_ssid, split on "|", with "SmartLife" as the fallback; "ESP" is
 * always appended. Matching ignores case: the current SSID is lowercased and tested against those
 * prefixes and against fixed prefix and substring checks. All of this state is static and shared
 * by the whole process.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.syteno.stencil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * wifi 工具
 */
public class WifiApUtil {
    /**
     * This class only stores and returns these timestamps, so their units are whatever callers
     * pass in.
     */
    private static long lastWifiCheckTime;
    private static long lastWifiScanTime;
    private static List<String> ssidPrefixes;

    public static long getLastWifiCheckTime() {
        return lastWifiCheckTime;
    }

    public static void setLastWifiCheckTime(long lastWifiCheckTime) {
        WifiApUtil.lastWifiCheckTime = lastWifiCheckTime;
    }

    public static long getLastWifiScanTime() {
        return lastWifiScanTime;
    }

    public static void setLastWifiScanTime(long lastWifiScanTime) {
        WifiApUtil.lastWifiScanTime = lastWifiScanTime;
    }

    public static boolean isCurrentSsidEligible(Context context) {
        // The prefix list is built once per process, so a later call with a different context or
        // theme does not rebuild it.
        if (ssidPrefixes == null) {
            ssidPrefixes = new ArrayList<>();

            // Reads ap_default_ssid from the given context's theme; the TypedArray is recycled
            // once the string has been read.
            TypedArray ta = context.obtainStyledAttributes(new int[]{
                    R.attr.ap_default_ssid
            });
            String ap_ssid = ta.getString(0);
            ta.recycle();

            if(TextUtils.isEmpty(ap_ssid)) {
                ssidPrefixes.add("SmartLife");
            } else {
                // The pipe is escaped because split takes a regex; for example, "AbcAP|Xyz"
                // becomes ["AbcAP", "Xyz"], and then "ESP" is added.
                String[] ssidPrefixArray = ap_ssid.split("\\|");
                ssidPrefixes.addAll(Arrays.asList(ssidPrefixArray));
            }

            // Example: "ESP_xxxx"
            ssidPrefixes.add("ESP");
        }
        // The SSID is read through the application context from AppContextHolder, not the passed
        // context, and a null or empty SSID returns false.
        String currentSsid = WiFiUtil.getCurrentSSID(AppContextHolder.getAppContext());
        if (TextUtils.isEmpty(currentSsid)) {
            return false;
        }
        String simpleCurrentSsid = currentSsid.toLowerCase();
        // For example, "ESP_1A2B" lowercases to "esp_1a2b" and matches the "esp" prefix, while
        // "My-SmartLife-5G" matches through the "smartlife" contains check.
        return startsWithKnownPrefix(simpleCurrentSsid)
                || simpleCurrentSsid.startsWith("SyteNo".toLowerCase())
                || simpleCurrentSsid.contains("SmartLife".toLowerCase())
                || simpleCurrentSsid.contains("-TLinkAP-".toLowerCase())
                || simpleCurrentSsid.contains("undefined".toLowerCase())
                || simpleCurrentSsid.contains("GEENI".toLowerCase());
    }

    private static boolean startsWithKnownPrefix(String simpleCurrentSsid) {
        // Don't check if there's no known SSID prefixes.
        if (ssidPrefixes != null) {
            for (String availableSsidPrefix : ssidPrefixes) {
                // Each prefix is lowercased at comparison time, so the stored list keeps its
                // original case.
                if (simpleCurrentSsid.startsWith(availableSsidPrefix.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
