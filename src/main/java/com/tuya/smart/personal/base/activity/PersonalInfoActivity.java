package com.tuya.smart.personal.base.activity;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * 个人信息页
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "PersonalInfoActivity";
    }
}
