/*
 * Describes what an RN panel launch targets. It is built through Builder, and getType ranks a page
 * over a group over a device.
 */
package unnamed;

import android.text.TextUtils;

/**
 * RN 面板启动配置：1 设备，2 群组，3 无设备，4 指定页面
 */
public class LaunchConfig {
    private String deviceId;
    /**
     * -1 means no group.
     */
    private long groupId = -1;
    private String pageId;

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        // Example: device "d1" with group 5 gives 2; adding a page id gives 4.
        if (!TextUtils.isEmpty(pageId)) {
            return 4;
        }
        if (groupId != -1) {
            return 2;
        }
        return TextUtils.isEmpty(deviceId) ? 3 : 1;
    }

    public static class Builder {
        private final LaunchConfig config = new LaunchConfig();

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            config.groupId = groupId;
            return this;
        }

        public Builder setPageId(String pageId) {
            config.pageId = pageId;
            return this;
        }

        public LaunchConfig build() {
            // Returns the same instance on each call, so setters used after build still change it.
            return config;
        }
    }
}
