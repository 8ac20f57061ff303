/*
 * Runs a hybrid browser page that makes sure the mist style config is loaded, then takes over
 * route URLs raised by the page. The phone-binding route becomes a template bundle executed
 * through UrlRouter. Any other URL is rewritten and opened as a route.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.personal.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.MistConfigManager;
import unnamed.UrlBuilder;
import unnamed.UrlRouter;

public class CallServiceActivity extends BaseHyBridBrowserActivity {

    private MistConfigBean mMistConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MistConfigManager mistConfigManager = MistConfigManager.getInstance();
        // The config is loaded from the named asset only once; later instances reuse the loaded
        // copy.
        if(!mistConfigManager.isConfigLoaded()){
            mistConfigManager.loadConfig(this,"mist_style1_config.json");
        }
        // Cached because routeExecute dereferences it for the phone-bind template name and the
        // style.
        mMistConfigBean = mistConfigManager.getConfig();
    }

    @Override
    public boolean routeExecute(String url) {
        // Matched by suffix, so any URL ending in this name takes the phone-binding path.
        if (url.endsWith("bind_cellphonestyle1")) {
            Map<String, String> data = new HashMap<>();
            data.put("mode", "phone_bind");
            Bundle bundle = new Bundle();
            bundle.putString("_title_", getString(R.string.mobile_binding));
            bundle.putString("_template_id_", mMistConfigBean.getPhoneBind().getName());
            bundle.putString("_template_json_", "");
            // The HashMap cast works because HashMap implements Serializable.
            bundle.putSerializable("_template_data_", (Serializable) data);
            bundle.putBoolean("_scroll_", false);
            bundle.putBoolean("_needlogin_", true);
            bundle.putString("style",mMistConfigBean.getStyleName());
            UrlBuilder request = new UrlBuilder(this, "bind_cellphonestyle1");
            request.putExtras(bundle);
            UrlRouter.execute(request);
        } else {
            String newUrl = url.replace("syteno", "syteNo");
            UrlRouter.openRoute(this, newUrl);
        }
        // Reports every URL as handled, whichever branch ran.
        return true;
    }
}
