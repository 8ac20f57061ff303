/*
 * Supplies the tip texts, guide image and help links that a configuration page shows.
 */
package com.tuya.smart.tuyaconfig.base.model;

/**
 * 配网页面的外部配置：文案、引导图、帮助链接
 */
public interface IDeviceStatusModel {

    String getTip();

    String getTipExtra();

    String getScrollBottomTip();

    String getImageGuide();

    String getHelpUrl();

    HelpUrls getHelpUrls();

    /**
     * 快连、热点两种配网的帮助链接
     */
    class HelpUrls {
        /**
         * Both links are final, set once in the constructor and only read back through the
         * getters.
         */
        private final String apHelpUrl;
        private final String ezHelpUrl;

        public HelpUrls(String apHelpUrl, String ezHelpUrl) {
            this.apHelpUrl = apHelpUrl;
            this.ezHelpUrl = ezHelpUrl;
        }

        public String getApHelpUrl() {
            return apHelpUrl;
        }

        public String getEzHelpUrl() {
            return ezHelpUrl;
        }
    }
}
