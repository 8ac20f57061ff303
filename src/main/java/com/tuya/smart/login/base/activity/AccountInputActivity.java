/*
 * Shows the SMS-code login template, reusing the login page flow but building its template data
 * from the obj extra instead of the template-data extra.
 */
package com.tuya.smart.login.base.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入手机号的页面；obj 中 mode 3 为验证码登录（另带 title、username、countryName、countryCode）
 */
public class AccountInputActivity extends LoginActivity {
    /** 验证码登录页 */
    public static final String SMS_LOGIN_TEMPLATE = "login_sms_style2.mist";
    public static final int MODE_SMS_LOGIN = 3;

    @Override
    protected String getTemplateName() {
        return SMS_LOGIN_TEMPLATE;
    }

    @Override
    protected Object getTemplateData() {
        // Works on a copy, so rewriting mode below leaves the map inside the intent as it was.
        Map data = new HashMap((Map) getIntent().getSerializableExtra("obj"));
        // Integer.valueOf makes this match only a boxed Integer 3, e.g. mode 3 becomes
        // phone_smslogin, while a String "3" or a Long 3 passes through unchanged.
        if (Integer.valueOf(MODE_SMS_LOGIN).equals(data.get("mode"))) {
            data.put("mode", "phone_smslogin");
        }
        return data;
    }

    @Override
    protected String getPageName() {
        return "AccountInputActivity";
    }
}
