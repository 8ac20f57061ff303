/*
 * Screen shown when the experience period has run out. On creation it shows a confirm/cancel
 * dialog with the timeout message, calls Constant.finishOtherActivity, and finishes itself when
 * the user confirms.
 */
package com.tuya.smart.homepage.activity;

import android.os.Bundle;

import com.tuya.smart.homepage.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;

public class ExpireActivity extends BaseActivity {
    private static final String TAG = "ExpireActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire);
        // The dialog is shown before the other activities are finished, and this activity stays
        // open until the user confirms.
        showExpireTimeOutDialog();
        Constant.finishOtherActivity();
    }

    private void showExpireTimeOutDialog() {

        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(R.string.app_experience_timeout),
                false, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        finish();
                    }

                    // Cancel does nothing, so only confirm closes this screen.
                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
