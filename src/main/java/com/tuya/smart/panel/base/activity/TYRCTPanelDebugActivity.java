/*
 * Provides a developer screen that stores panel launch parameters and a debug server host, then
 * opens TYRCTSmartPanelActivity with them. onCreate loads saved values before building the views,
 * and initView copies those values into the inputs. Gateway id, device id and UI path are saved
 * through PreferencesUtil only when the panel is opened. The debug host is kept in the default
 * SharedPreferences with a port suffix, which is stripped again when it is read back. The two
 * switches persist their boolean flags on every toggle.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import unnamed.ToastUtil;

public final class TYRCTPanelDebugActivity extends BaseActivity {
    /**
     * Returned by getPageName as this page's name.
     */
    private static final String TAG = "TYRCTBeforeActivity";

    private static final String TYRCT_GW_ID = "tyrct_gw_id";
    private static final String TYRCT_DEVICE_ID = "tyrct_device_id";
    private static final String TYRCT_UI_PATH = "tyrct_ui_path";
    /**
     * Preference key written by the debug switch on each toggle; it is public so other code can
     * read the flag.
     */
    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";

    /**
     * Key in PreferenceManager's default SharedPreferences, not in PreferencesUtil; its value is
     * the host plus TYRCT_PORT.
     */
    public static final String TYRCT_DEBUG_HTTP_HOST = "debug_http_host";
    /**
     * Appended by setIp and removed by getIp, so the input field only ever shows the bare host.
     */
    private static final String TYRCT_PORT = ":8081";

    /**
     * View fields are bound in initView and are null until it runs.
     */
    EditText mGwIdET;

    EditText mDeviceIdET;

    EditText mUiPathET;

    EditText mRnIpET;

    TextView mRnIpSubmitTV;

    SwitchButton mRnDebugSB;


    /**
     * Values loaded by initParams; they are used only to fill the views at startup.
     */
    private String mGwId;
    private String mDeviceId;
    private String mUiPath;
    private String mRnIp;
    private boolean mIsRnDebug;


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_before_rn);
        initToolbar();
        initMenu();
        // initParams must run before initView, because initView writes these loaded fields into
        // the widgets.
        initParams();
        initView();
    }

    @SuppressWarnings("unused")
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,TYRCTPanelDebugActivity.class));
    }

    private void initMenu() {
        setTitle("React Native");
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    private void initView() {
        mGwIdET = findViewById(R.id.gw_id);
        mDeviceIdET = findViewById(R.id.device_id);
        mUiPathET = findViewById(R.id.ui_path);
        mRnIpET = findViewById(R.id.rn_ip);
        mRnIpSubmitTV = findViewById(R.id.rn_ip_submit);
        mRnDebugSB = findViewById(R.id.rn_debug);
        mGwIdET.setText(mGwId);
        mDeviceIdET.setText(mDeviceId);
        mUiPathET.setText(mUiPath);

        mRnIpET.setText(mRnIp);
        // The initial state is applied before any listener is attached, so loading the screen does
        // not write the preference back.
        mRnDebugSB.setCheckedImmediatelyNoEvent(mIsRnDebug);

        mRnDebugSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved as soon as the switch changes, independent of the open-panel button.
                PreferencesUtil.set(TYRCT_IS_RN_DEBUG, isChecked);
            }
        });

        findViewById(R.id.open_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first so the typed ids and path come back next time; the launch itself
                // reads the fields directly.
                saveParams();
                gotoTYRCTSmartPanel();
            }
        });

        mRnIpSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIp(mRnIpET.getText().toString());
                ToastUtil.showToast(TYRCTPanelDebugActivity.this,"操作成功");
            }

        });

        ((SwitchButton) findViewById(R.id.sb_map)).setChecked(PreferencesUtil.getBoolean("GOOGLE_MAP", false));
        ((SwitchButton) findViewById(R.id.sb_map)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtil.set("GOOGLE_MAP", isChecked);
            }
        });
    }

    private void initParams() {
        // Missing keys default to empty strings, so the inputs start blank.
        mGwId = PreferencesUtil.getString(TYRCT_GW_ID, "");
        mDeviceId = PreferencesUtil.getString(TYRCT_DEVICE_ID, "");
        mUiPath = PreferencesUtil.getString(TYRCT_UI_PATH, "");
        mRnIp = getIp();
        mIsRnDebug = PreferencesUtil.getBoolean(TYRCT_IS_RN_DEBUG, false);

    }

    private void saveParams() {
        // The IP and the debug flag are not saved here; their own controls persist them.
        PreferencesUtil.set(TYRCT_GW_ID, mGwIdET.getText().toString());
        PreferencesUtil.set(TYRCT_DEVICE_ID, mDeviceIdET.getText().toString());
        PreferencesUtil.set(TYRCT_UI_PATH, mUiPathET.getText().toString());
    }

    private void gotoTYRCTSmartPanel() {
        Intent intent = new Intent(this, TYRCTSmartPanelActivity.class);
        intent.putExtra("gwId", mGwIdET.getText().toString());
        intent.putExtra("devId", mDeviceIdET.getText().toString());
        intent.putExtra("uiPath", mUiPathET.getText().toString());
        // The launched panel always receives debug=true from this screen.
        intent.putExtra("debug", true);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    private void setIp(String ip){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TYRCTPanelDebugActivity.this);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // apply writes asynchronously, so the call returns before the value reaches disk.
        editor.putString(TYRCT_DEBUG_HTTP_HOST, ip + TYRCT_PORT);
        editor.apply();
    }

    private String getIp(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TYRCTPanelDebugActivity.this);
        return sharedPreferences.getString(TYRCT_DEBUG_HTTP_HOST, "").replace(TYRCT_PORT,"");
    }
}
