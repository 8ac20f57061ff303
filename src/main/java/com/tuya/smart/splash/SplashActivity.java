/*
 * Shows the splash layout, starts the presenter's experience request, and after a fixed one-second
 * delay opens the home page if a user is logged in or the login route if not, then closes itself.
 */
package com.tuya.smart.splash;

import android.os.Bundle;
import android.os.Handler;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.HomeLauncher;
import unnamed.SplashPresenter;
import unnamed.UrlRouter;

/**
 * 启动页：查询体验模式，然后已登录进首页，未登录进登录页
 */
public class SplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY = 1000;
    private final Handler handler = new Handler();
    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        presenter = new SplashPresenter();
        presenter.requestExperience();
        handler.postDelayed(this::gotoNext, SPLASH_DELAY);
    }

    private void gotoNext() {
        // Login state is read when the delay ends; the presenter's result is not consulted here.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            HomeLauncher.startHome(this);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "login"));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending gotoNext so a splash closed early does not open the next page.
        handler.removeCallbacksAndMessages(null);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SplashActivity";
    }
}
