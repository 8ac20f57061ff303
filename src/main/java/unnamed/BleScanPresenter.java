/*
 * Extends the pairing presenter with scan-screen behaviour. A receiver watches the Bluetooth
 * adapter and prompts when it turns off. checkBluetoothAndScan gates scanning on registered
 * Bluetooth permissions, adapter state, location permission and GPS, in that order. Scan results
 * arriving as 1013 are appended one at a time to the scan view instead of refreshing the list, and
 * other messages fall through to the parent. The receiver registered in the constructor is removed
 * in onDestroy, after the parent releases the model.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.tuya.bleconfig.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.view.IBLEScanView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.BluetoothUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;

public class BleScanPresenter extends BleConfigPresenter {

    /**
     * Same object as the parent's view, kept here with its scan-specific type.
     */
    private IBLEScanView scanView;
    /**
     * Built from the activity; it performs the location-permission check with request code 222.
     */
    public CheckPermissionUtils permissionUtils;
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0. Only STATE_OFF opens the dialog; every other state
                    // is just logged.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    L.d("scan:Presenter", "bluetooth state change:" + state);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothOffDialog();
                            break;
                    }
                    break;
                default:
            }

        }
    };


    public BleScanPresenter(Activity activity, IBLEScanView view) {
        super(activity, view);
        this.scanView = view;
        permissionUtils = new CheckPermissionUtils(activity);


        // Only adapter state changes are received. onDestroy unregisters this receiver.
        activity.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void onDeviceClick2(String configType, List<ScanDeviceBean> datas) {
        Log.d("scan:Presenter", "onDeviceClick() called with: configType = [" + configType + "], datas = [" + datas + "]");
        // The single type takes the first element as selectedDevice, so datas must be non-empty.
        // Only the "SingleBleProvider" provider goes through the single-device call with loading
        // shown. Other providers go to the batch call with the single type.
        if ("config_type_single".equals(configType)) {
            selectedDevice = datas.get(0);
            if (selectedDevice.getProviderName().equals("SingleBleProvider")) {
                scanView.loadStart();
                model.configDevice(selectedDevice);
            } else {
                model.configDevices(datas, configType);
            }
        } else if ("config_type_together".equals(configType)) {
            // This branch does not set selectedDevice.
            model.configDevices(datas, configType);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1013:
                // Here 1013 carries a Result wrapping one ScanDeviceBean, which is appended to the
                // view. This replaces the parent's full-list refresh for that code.
                ScanDeviceBean devBean = (ScanDeviceBean) ((Result) msg.obj).getObj();
                scanView.addScanDeviceBean(devBean);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    private void showBluetoothOffDialog() {
        // Confirm reruns the whole check chain rather than scanning directly.
        FamilyDialogUtils.showChoiceDialog(this.activity, this.activity.getString(R.string.ty_simple_confirm_title),
                this.activity.getString(R.string.bleconfig_ble_not_open),
                this.activity.getString(R.string.ty_mesh_ble_rescan),
                this.activity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkBluetoothAndScan();
                    }

                    @Override
                    public void onCancelClick() {
                        BleScanPresenter.this.activity.finish();
                    }
                });
    }

    /**
     * 检查蓝牙、定位权限和GPS，全部就绪时开始扫描
     */
    public boolean checkBluetoothAndScan() {
        // Both Bluetooth permissions must be registered; otherwise a toast is shown and false is
        // returned.
        if (CheckPermissionUtils.checkIsRegistPer(activity, Manifest.permission.BLUETOOTH_ADMIN) && CheckPermissionUtils.checkIsRegistPer(activity, Manifest.permission.BLUETOOTH)) {
            int state = getBluetoothState();
            // State 2 means supported but disabled. The method asks to enable Bluetooth with code
            // 1234 and returns false, so scanning waits for a later call.
            if (state == 2) {
                L.d("scan:Presenter", "openBluetooth");
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, 1234);
            } else {
                // Every state other than 2, including -1 and 0, continues to the location checks.
                L.d("scan:Presenter", "check location permission");
                //获得定位权限
                if (permissionUtils.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
                    L.d("scan:Presenter", "check location gps");
                    // With GPS off, the dialog offers location settings (code 223) or closing the
                    // activity. Either way false is returned at once.
                    if (!((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                                activity.getString(R.string.bleconfig_open_gps_tip),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // 转至系统设置界面
                                        Intent gpsIntent = new Intent();
                                        gpsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        activity.startActivityForResult(gpsIntent, 223);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        activity.finish();
                                    }
                                });
                        return false;
                    } else {
                        // This is the only path that starts a scan and returns true.
                        startScanning();
                        return true;
                    }
                }
            }

            return false;
        } else {
            ToastUtil.showToast(activity, "This version not support bluetooth");
            return false;
        }
    }

    /**
     * Returns 0 without an activity, -1 when BLE is unsupported, 1 when Bluetooth is enabled and 2
     * when it is supported but disabled.
     */
    public int getBluetoothState() {
        if (activity == null) {
            return 0;
        }
        if (!BluetoothUtils.isBleSupported(activity)) {
            return -1;
        } else {
            if (BluetoothUtils.isBluetoothEnabled()) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The parent runs first, so the model is released before the receiver is removed.
        super.onDestroy();
        activity.unregisterReceiver(bluetoothStateReceiver);
    }

    public void stopScan() {
        // model is null after onDestroy, so this call must come before it.
        model.stopScan();
    }
}
