/*
 * Hosts a MIST template page: it picks a template name and data from the intent, renders the item
 * into a scroll view, and hands activity results and teardown to the item's controller. Subclasses
 * change the page by overriding getTemplateName and getTemplateData, which onCreate calls once
 * each.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.login.base.view.ILoginHelperView;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;

import unnamed.MistEnvManager;

/**
 * 登录模块的 MIST 页面（route login）：按 _template_id_（默认账号密码登录页）和 _template_data_ 渲染模板，
 * 返回结果交给模板的控制器
 */
public class LoginActivity extends BaseActivity {
    /** 账号密码登录页 */
    public static final String LOGIN_TEMPLATE = "login_style2.mist";

    /**
     * Set in onCreate; onActivityResult and onDestroy dereference it, so both rely on onCreate
     * having finished.
     */
    protected MistItem mMistItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Env env = MistEnvManager.getInstance().getEnv();
        TemplateModel model = new TemplateModel(getTemplateName(), null, null);
        // The template is requested for the same model that the item is created from on the next
        // line.
        MistCore.getInstance().downloadTemplate(this, env, Collections.singletonList(model));
        mMistItem = MistCore.getInstance().createMistItem(this, model, env, getTemplateData());
        ScrollView scrollView = new ScrollView(this);
        // A ScrollView wrapper lets a template taller than the screen scroll.
        scrollView.addView(mMistItem.render(this, scrollView));
        setContentView(scrollView);
    }

    protected String getTemplateName() {
        String name = getIntent().getStringExtra("_template_id_");
        // An absent or empty id falls back to LOGIN_TEMPLATE.
        return TextUtils.isEmpty(name) ? LOGIN_TEMPLATE : name;
    }

    protected Object getTemplateData() {
        Serializable data = getIntent().getSerializableExtra("_template_data_");
        // A missing extra yields an empty map, so the template never receives null data.
        return data == null ? new HashMap<>() : data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only controllers implementing ILoginHelperView receive results, such as a picked
        // country; other controllers never see them.
        if (mMistItem.getController() instanceof ILoginHelperView) {
            ((ILoginHelperView) mMistItem.getController()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed before the activity's own teardown runs.
        mMistItem.getController().destroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "LoginActivity";
    }
}
