/*
 * Runs the password-recovery template on the shared login page flow, changing only the page name.
 */
package com.tuya.smart.login.base.activity;

/**
 * 找回密码页（MistRouter 传入找回密码模板和账号、国家）
 */
public class ForgetPasswordActivity extends LoginActivity {

    @Override
    protected String getPageName() {
        return "ForgetPasswordActivity";
    }
}
