/* Stand-in for the Tuya SDK's debug-log switch (com.tuya.smart.common.AppProvider.init). */
package com.tuya.smart.common;

public class DebugConfig {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
