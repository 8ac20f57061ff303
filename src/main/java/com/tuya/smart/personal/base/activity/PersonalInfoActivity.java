/*
 * Profile screen on MenuListActivity. PersonalInfoPresenter fills the rows and handles logout, and
 * onMenuClick dispatches on each row's tag to a dialog, another screen or a route. Dialog edits
 * call back into the presenter. A return from the time-zone screen reloads, while any other result
 * refreshes.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.R;

import java.util.HashMap;

import unnamed.GesturePasswordUtil;
import unnamed.MistConfigManager;
import unnamed.PersonalInfoPresenter;
import unnamed.UrlRouter;

/**
 * 个人信息：昵称、账号、温度单位、地区、时区、手势密码、修改密码、注销账号；退出登录
 */
public class PersonalInfoActivity extends MenuListActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult compares only against
     * REQUEST_TIMEZONE.
     */
    private static final int REQUEST_TIMEZONE = 1;
    private static final int REQUEST_GESTURE = 2;
    private PersonalInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.personal_info);
        findViewById(R.id.btn_logout).setVisibility(android.view.View.VISIBLE);
        // The listener reads mPresenter only when tapped, after onCreate has assigned it.
        findViewById(R.id.btn_logout).setOnClickListener(v -> mPresenter.logout());
        mPresenter = new PersonalInfoPresenter(this);
        mPresenter.refresh();
    }

    /** 绑定或更换手机号：手机号绑定的 MIST 页（mode phone_bind） */
    private void openPhoneBind(String route) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mode", "phone_bind");
        Bundle bundle = new Bundle();
        bundle.putString("_title_", getString(R.string.mobile_binding));
        // Needs a loaded MIST config whose phone-binding page is set.
        bundle.putString("_template_id_", MistConfigManager.getInstance().getConfig().getPhoneBind().getName());
        bundle.putSerializable("_template_data_", data);
        bundle.putBoolean("_needlogin_", true);
        UrlRouter.execute(UrlRouter.makeBuilder(this, route).putExtras(bundle));
    }

    @Override
    protected void onMenuClick(MenuBean menu) {
        // A null tag becomes empty, so the string switch cannot throw and falls to default.
        String tag = menu.getTag() == null ? "" : menu.getTag();
        switch (tag) {
            case "nick_name":
                final EditText input = new EditText(this);
                input.setText(menu.getSubTitle());
                new AlertDialog.Builder(this).setTitle(R.string.ty_add_share_nickname).setView(input)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.updateNickName(input.getText().toString()))
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            case "temperature_unit":
                new AlertDialog.Builder(this).setTitle(R.string.temperature_unit)
                        .setItems(new String[]{"°C", "°F"}, (dialog, which) -> {
                            // The picked index is stored plus one: °C (0) saves 1, °F (1) saves 2.
                            PreferencesUtil.set("temp_unit", which + 1);
                            mPresenter.refresh();
                        }).show();
                break;
            case "timezone":
                startActivityForResult(new Intent(this, TimeZoneActivity.class), REQUEST_TIMEZONE);
                break;
            case "gesture_password":
                GesturePasswordUtil.startSetGesturePasswordForResult(this, REQUEST_GESTURE);
                break;
            case "change_gesture":
                GesturePasswordUtil.startModifyGesturePassword(this);
                break;
            case "bind_phone":
                // Without a URI the default route bind_cellphonestyle1 is used. Otherwise the
                // scheme prefix is cut, e.g. <scheme>://bind_x gives bind_x, so the URI must start
                // with the scheme.
                openPhoneBind(TextUtils.isEmpty(menu.getUri()) ? "bind_cellphonestyle1" : menu.getUri().substring((UrlRouter.SCHEME + "://").length()));
                break;
            case "change_password":
            case "terminate_account":
                // These tags double as route names.
                UrlRouter.execute(UrlRouter.makeBuilder(this, tag));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMenuSwitch(MenuBean menu, boolean on) {
        // Only operate_gesture is stored; other switch rows change nothing here.
        if ("operate_gesture".equals(menu.getTag())) {
            PreferencesUtil.set("setting_gesture_password", on);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A time-zone change calls reload; every other result, including cancelled ones, calls
        // refresh.
        if (requestCode == REQUEST_TIMEZONE) {
            mPresenter.reload();
        } else {
            mPresenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "PersonalInfoActivity";
    }
}
