/*
 * Pairing screen for a gateway sub-device: it creates and keeps a DeviceGWSubConfigPresenter when
 * the base class asks for one. After super.onCreate it initializes that presenter with the gateway
 * id from the "devid" extra.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.DeviceGWSubConfigPresenter;

public class DeviceGWSubConfigActivity extends BaseDeviceConfigActivity {

	private final String TAG = "DeviceGWSubConfigActivity";

    private DeviceGWSubConfigPresenter mPresenter;
	private String mDevId;

	@Override
	public void initMenu() {

	}

	public void changeToOtherMode() {
		// Reports RESULT_CANCELED to the calling screen before closing.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void goToOtherModeByCamera() {

	}

    @Override
    public DeviceConfigPresenter getPresenter(Context mContext, IDeviceConfigView deviceConfig) {
        mPresenter = new DeviceGWSubConfigPresenter(this, deviceConfig);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    mDevId = getIntent().getStringExtra("devid");
	    // Relies on the base class having called getPresenter during super.onCreate, since only
	    // getPresenter sets mPresenter.
	    mPresenter.init(mDevId);
    }

	@Override
	protected String getPageName() {
		return "DeviceGWSubConfigActivity";
	}
}
