/*
 * Lets a login controller receive activity results forwarded by its hosting page.
 */
package com.tuya.smart.login.base.view;

import android.content.Intent;

/**
 * 登录页控制器：页面把返回结果（选国家、第三方登录）交给它
 */
public interface ILoginHelperView {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
