/*
 * Base screen for device pairing. onCreate sets up the toolbar, gets the presenter from the
 * subclass with this activity as its view, wires the next button to startConfig and asks the
 * presenter to refresh the tips; the presenter can then drive the screen through the
 * IDeviceConfigView methods below. Pairing steps appear as fragments on a back stack over the tips
 * area, and the options menu offers the modes allowed by the capability bits plus a help page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.ConfigStepEvent;
import unnamed.ConfigType;
import unnamed.DeviceConfigPresenter;
import unnamed.PairingMode;

/**
 * 配网页面基类：配网引导、配网步骤的页面片段、切换配网方式和帮助菜单
 */
public abstract class BaseDeviceConfigActivity extends BaseActivity implements IDeviceConfigView {
    protected DeviceConfigPresenter configPresenter;
    private Menu menu;

    /** 子类给出本页的配网 presenter */
    public abstract DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_config);
        initToolbar();
        // Created before the button listener, which uses it on every click.
        configPresenter = getPresenter(this, this);
        LoadingButton next = findViewById(R.id.status_light_option);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configPresenter.startConfig();
            }
        });
        configPresenter.refreshTips();
    }

    protected void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.config_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** 设备支持的配网方式（PairingMode 位），0 表示快连和热点 */
    protected int getCapability() {
        int capability = getIntent().getIntExtra("extra_device_type_capability", 0);
        // Capability is a bit set of PairingMode codes; 0 or a missing extra becomes EZ|AP, so
        // both of those modes are offered.
        return capability == 0 ? PairingMode.EZ.getCode() | PairingMode.AP.getCode() : capability;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so initMenu can add items; initMenu relies on this having run first.
        this.menu = menu;
        initMenu();
        return true;
    }

    /** 设备支持的其他配网方式和帮助 */
    public void initMenu() {
        // With capability 0 the EZ and AP entries appear, and help is added in every case.
        if ((getCapability() & PairingMode.EZ.getCode()) != 0) {
            menu.add(Menu.NONE, R.id.config_menu_ez, Menu.NONE, R.string.config_mode_ez);
        }
        if ((getCapability() & PairingMode.AP.getCode()) != 0) {
            menu.add(Menu.NONE, R.id.config_menu_ap, Menu.NONE, R.string.config_mode_ap);
        }
        if ((getCapability() & PairingMode.QC.getCode()) != 0) {
            menu.add(Menu.NONE, R.id.config_menu_qc, Menu.NONE, R.string.config_mode_qc);
        }
        menu.add(Menu.NONE, R.id.config_menu_help, Menu.NONE, R.string.ty_ez_help);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes through onBackPressed below, so with steps open, up clears them rather than
            // leaving.
            onBackPressed();
        } else if (id == R.id.config_menu_help) {
            configPresenter.openHelpPage(this);
        } else if (id == R.id.config_menu_qc) {
            goToOtherModeByCamera();
        } else if (id == R.id.config_menu_ez || id == R.id.config_menu_ap) {
            switchMode(id == R.id.config_menu_ez ? ConfigType.EZ : ConfigType.AP);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void switchMode(ConfigType type) {
        // Clearing first returns the screen to the tips before the event announces the new mode to
        // event bus listeners.
        clearFragments();
        TuyaSdk.getEventBus().post(new ConfigStepEvent(type));
    }

    /** 改用摄像头扫二维码的方式 */
    public void goToOtherModeByCamera() {
        switchMode(ConfigType.QC);
    }

    @Override
    public void setTvTip(String tip, String tipExtra) {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        ((TextView) findViewById(R.id.tv_tip_extra)).setText(tipExtra);
    }

    @Override
    public void setScrollBottomTip(String tip) {
        ((TextView) findViewById(R.id.tv_scroll_bottom_tip)).setText(tip);
    }

    @Override
    public void showImageGuide(String imageGuide) {
        // The string only sets visibility and the content description; nothing is loaded into the
        // view here.
        findViewById(R.id.iv_image_guide).setVisibility(TextUtils.isEmpty(imageGuide) ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_image_guide).setContentDescription(imageGuide);
    }

    @Override
    public void hideConfigTipsView() {
        findViewById(R.id.ll_config_tips).setVisibility(View.GONE);
    }

    @Override
    public void addFragmentWithDefaultAnimation(Fragment fragment) {
        // Each step replaces the container and is pushed on the back stack;
        // commitAllowingStateLoss lets it run even after state was saved, at the risk of losing
        // that step on restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.config_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void clearFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so all steps go at once; the
        // pop runs asynchronously, while the tips become visible right away.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        findViewById(R.id.ll_config_tips).setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelConfigFlow() {
        clearFragments();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back with any step open clears all steps instead of one, returning to the tips; only
        // with an empty stack does the activity close.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            clearFragments();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        configPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        // The runtime class name, so each subclass reports its own page name.
        return getClass().getSimpleName();
    }
}
