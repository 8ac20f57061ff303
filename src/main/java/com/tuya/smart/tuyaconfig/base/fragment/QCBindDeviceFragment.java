/*
 * Adds a QR code to the base progress page. After the base view is built, the SSID, password and
 * token arguments are packed into a JSON object under the keys s, p and t. That object is drawn as
 * a 400-pixel bitmap for the camera to scan.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.WriterException;
import com.tuya.smart.tuyaconfig.R;

import unnamed.QrCodeGenerator;

/**
 * 摄像头二维码配网进度：显示带 Wi-Fi 和 token 的二维码给摄像头扫
 */
public class QCBindDeviceFragment extends BindDeviceFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view comes first, so the presenter is already listening before the code is
        // shown.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        JSONObject config = new JSONObject();
        config.put("s", getArguments().getString("INTENT_CONFIG_DEV_SSID"));
        config.put("p", getArguments().getString("INTENT_CONFIG_DEV_PASSWORD"));
        config.put("t", getArguments().getString("INTENT_CONFIG_DEV_TOKEN"));
        ImageView qrCode = view.findViewById(R.id.iv_qr_code);
        try {
            qrCode.setImageBitmap(QrCodeGenerator.createQrBitmap(config.toJSONString(), 400));
            qrCode.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            // On an encoding failure only the message is shown; the image is not made visible
            // here, and the base presenter keeps listening.
            showToast(e.getMessage());
        }
        return view;
    }
}
