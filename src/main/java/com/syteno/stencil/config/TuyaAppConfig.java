/*
 * Reads feature flags from boolean resources into a new AppConfigBean on each call. The flag field
 * is private with no setter, so only getAppConfigBean can fill it.
 */
package com.syteno.stencil.config;

import android.content.Context;

import com.syteno.stencil.R;

/**
 * 应用功能配置，来自资源 is_support_speech 等
 */
public class TuyaAppConfig {

    public static AppConfigBean getAppConfigBean(Context context) {
        AppConfigBean bean = new AppConfigBean();
        bean.supportSpeech = context.getResources().getBoolean(R.bool.is_support_speech);
        return bean;
    }

    public static class AppConfigBean {
        private boolean supportSpeech;

        public boolean isSupportSpeech() {
            return supportSpeech;
        }
    }
}
