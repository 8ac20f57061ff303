package com.tuya.smart.camera.newui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.R;

/**
 * 面板下方的云台页：预置点、巡航、云存储事件
 */
public class CameraCloudPlatformFragment extends Fragment {
    private CloudPlatformInteractive mInteractive;

    public static CameraCloudPlatformFragment getInstance(String devId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCloudPlatformGoTig(CloudPlatformInteractive interactive) {
        mInteractive = interactive;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment_cloud_platform, container, false);
    }
}
