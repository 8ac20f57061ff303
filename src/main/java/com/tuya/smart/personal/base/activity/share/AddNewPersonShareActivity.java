/*
 * Collects a country code and an account for sharing devices with a new person. The presenter
 * supplies the default country and results from the country and contact pickers. It reads the
 * account back through getMobile and shows choices via setMobile and setCountry. Share sends the
 * device id list that this page received in its intent.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.share.IAddNewPersonShareView;

import unnamed.AddNewPersonSharePresenter;

/**
 * 分享给新的人：国家（区号）与对方账号，或从通讯录选
 */
public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView {
    private AddNewPersonSharePresenter mPresenter;
    private EditText mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_share);
        mAccount = findViewById(R.id.et_account);
        mPresenter = new AddNewPersonSharePresenter(this, this);
        findViewById(R.id.tv_country).setOnClickListener(v -> mPresenter.openCountrySelector());
        findViewById(R.id.btn_contact).setOnClickListener(v -> mPresenter.pickContact());
        // The device id list is read from the intent at tap time, under the key devices list to
        // share.
        findViewById(R.id.btn_share).setOnClickListener(v -> mPresenter.shareToMember(getIntent().getStringArrayListExtra("devices list to share")));
        // The listeners are set before the default country is requested, so a user can tap them
        // while it loads.
        mPresenter.loadDefaultCountry();
    }

    @Override
    public String getMobile() {
        // Trimmed, so an entry with surrounding spaces reaches the presenter without them.
        return mAccount.getText().toString().trim();
    }

    @Override
    public void setMobile(String mobile) {
        mAccount.setText(mobile);
    }

    @Override
    public void setCountry(String countryName, String phoneCode) {
        ((TextView) findViewById(R.id.tv_country)).setText(countryName + " +" + phoneCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter opened the country and contact pickers, so it also reads their results and
        // calls setMobile or setCountry.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AddNewPersonShareActivity";
    }
}
