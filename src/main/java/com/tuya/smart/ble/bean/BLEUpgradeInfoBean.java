/*
 * Plain data holder for a firmware upgrade check: a flag saying whether to upgrade, and a nested
 * Gw holding version strings, a description and a download url. Fields are set only through
 * setters, so any of them may be null until those setters run.
 */
package com.tuya.smart.ble.bean;

/**
 * 蓝牙设备固件升级信息
 */
public class BLEUpgradeInfoBean {
    private boolean needUpgrade;
    /**
     * Null until setGw is called.
     */
    private Gw gw;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public Gw getGw() {
        return gw;
    }

    public void setGw(Gw gw) {
        this.gw = gw;
    }

    /** 固件：新版本、当前版本、说明、下载地址 */
    public static class Gw {
        private String version;
        /**
         * Both versions are kept as plain strings, and nothing here compares them.
         */
        private String currentVersion;
        private String desc;
        private String url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
