/*
 * Collects gesture patterns from GestureLockView and either checks them against the stored encoded
 * password or records a new one. onCreate reads mode_type: modes 2 and 3 start in the verify
 * state, and anything else, including a missing value, starts in the set state. A correct pattern
 * in mode 3 switches to set, while mode 2 finishes with RESULT_OK. Set finishes with RESULT_OK
 * after two matching draws, once it has saved the encoded pattern and turned on the
 * setting_gesture_password flag.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.gesturePassword.widget.GestureLockView;

import unnamed.GesturePasswordUtil;

/**
 * 手势密码：mode_type 1 设置（画两遍一致）、2 验证、3 修改（先验证旧图案再设置）
 */
public class GesturePasswordActivity extends BaseActivity implements GestureLockView.OnPatternListener {
    /**
     * The pattern holds one digit per node, so its length counts nodes: "1235" passes and "123" is
     * rejected.
     */
    private static final int MIN_POINTS = 4;
    private TextView mTip;
    private GestureLockView mGestureView;
    /**
     * True while drawings are checked against the stored password; false while a new one is being
     * collected.
     */
    private boolean mVerifying;
    /**
     * Null until the first long-enough draw; it goes back to null after a mismatch, so the user
     * starts over.
     */
    private String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture_password);
        mTip = findViewById(R.id.gesture_tip);
        mGestureView = findViewById(R.id.gesture_view);
        mGestureView.setOnPatternListener(this);
        String mode = getIntent().getStringExtra("mode_type");
        mVerifying = "2".equals(mode) || "3".equals(mode);
        mTip.setText(mVerifying ? R.string.ty_gesture_draw_old : R.string.ty_gesture_draw_new);
    }

    @Override
    public void onPattern(String pattern) {
        if (mVerifying) {
            verify(pattern);
        } else {
            set(pattern);
        }
    }

    private void verify(String pattern) {
        // Compares the encoded input with the stored encoded string; the raw pattern is never
        // compared.
        if (TextUtils.equals(GesturePasswordUtil.encodePattern(pattern), PreferencesUtil.getString("gesture_password"))) {
            GesturePasswordUtil.resetLockState();
            mGestureView.clear();
            // The mode is read from the Intent again, so mode 3 moves on to setting a new pattern
            // instead of finishing.
            if ("3".equals(getIntent().getStringExtra("mode_type"))) {
                mVerifying = false;
                mTip.setText(R.string.ty_gesture_draw_new);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // A wrong pattern keeps the verify state, so the user can keep drawing.
            GesturePasswordUtil.recordFailedTry();
            mGestureView.showError();
            mTip.setText(R.string.ty_gesture_wrong);
        }
    }

    private void set(String pattern) {
        // A too-short draw leaves mFirstPattern untouched, so a short second attempt does not
        // discard the first one.
        if (pattern.length() < MIN_POINTS) {
            mGestureView.showError();
            mTip.setText(R.string.ty_gesture_too_short);
        } else if (mFirstPattern == null) {
            mFirstPattern = pattern;
            mGestureView.clear();
            mTip.setText(R.string.ty_gesture_draw_again);
        } else if (mFirstPattern.equals(pattern)) {
            // Only the encoded form is saved, and the flag is set after it.
            GesturePasswordUtil.saveGesturePassword(GesturePasswordUtil.encodePattern(pattern));
            PreferencesUtil.set("setting_gesture_password", true);
            setResult(RESULT_OK);
            finish();
        } else {
            mFirstPattern = null;
            mGestureView.showError();
            mTip.setText(R.string.ty_gesture_not_match);
        }
    }

    @Override
    protected String getPageName() {
        return "GesturePasswordActivity";
    }
}
