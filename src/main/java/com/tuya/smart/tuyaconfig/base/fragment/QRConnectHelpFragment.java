/*
 * Explains camera QR pairing. On next, it copies the incoming INTENT_CONFIG_DEV_* SSID, password
 * and token under the extra_key_* names and routes to step 12 with that new bundle.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;

import unnamed.ConfigStepRouter;

/**
 * 摄像头二维码配网说明：把手机上的二维码对准摄像头，继续后显示二维码
 */
public class QRConnectHelpFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_qr_help, container, false);
        view.findViewById(R.id.btn_qr_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key is copied on as null.
                Bundle args = getArguments();
                Bundle bundle = new Bundle();
                bundle.putString("extra_key_ssid", args.getString("INTENT_CONFIG_DEV_SSID"));
                bundle.putString("extra_key_pwd", args.getString("INTENT_CONFIG_DEV_PASSWORD"));
                bundle.putString("extra_key_token", args.getString("INTENT_CONFIG_DEV_TOKEN"));
                // Only these three values go forward; any other arguments are dropped.
                ConfigStepRouter.goToStepWithBundle(12, bundle);
            }
        });
        return view;
    }

    @Override
    protected String getPageName() {
        return "QRConnectHelpFragment";
    }
}
