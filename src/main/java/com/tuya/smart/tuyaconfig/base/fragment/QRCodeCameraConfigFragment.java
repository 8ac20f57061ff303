package com.tuya.smart.tuyaconfig.base.fragment;

/**
 * 摄像头扫码配网（步骤 18）：同样显示二维码给摄像头扫
 */
public class QRCodeCameraConfigFragment extends QCBindDeviceFragment {
}
