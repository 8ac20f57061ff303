/*
 * Checks for and installs Bluetooth firmware upgrades for one device. checkUpgrade shows loading
 * and asks the model for upgrade info only when FirmwareUpgradeManager reports version 12;
 * otherwise it posts 1002, which only dismisses loading. Through mHandler, 1001 carries upgrade
 * info, 1004 a package URL and 1003 a download failure. After the user confirms, the package is
 * downloaded and then passed to FirmwareUpgradeManager with the device uuid. upgradeListener
 * reports progress, success or failure (posted as 1005) to the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public class FirmwareUpgradePresenter extends BleBasePresenter {

    private IFirmwareUpgradeBLEModel firmwareModel;

    public FirmwareUpgradePresenter(Context context, String devId) {
        super(context, devId);
        firmwareModel = new FirmwareUpgradeBleModel(context, mHandler);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every code, handled or not, is also passed to the base handleMessage, and its result is
        // returned.
        switch (msg.what) {
            case 1003:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showShortToast(context,"下载升级包失败");
                break;
            case 1004:
                LoadingDialogUtil.dismissLoading();
                requestFirmwareUpgrade(msg);
                break;
            case 1002:
                LoadingDialogUtil.dismissLoading();
                break;
            case 1001:
                LoadingDialogUtil.dismissLoading();
                handleUpgradeInfo(msg);
                break;
            case 1005:
                view.upgradeFailure();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void requestFirmwareUpgrade(Message msg) {
        Log.d("FirmwareBLEHuohuo", "downloadOverRequestFirmwareUpgrade() called with: msg = [" + msg + "]");
        view.showUpgrading();
        // The Result payload is the package URL as a String. The device bean for devId must be
        // cached, because getUuid is called on it.
        String url = (String) ((Result) msg.obj).getObj();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String uuid = deviceBean.getUuid();
        FirmwareUpgradeManager.getInstance().startUpgrade(uuid,url,upgradeListener);
    }

    private void handleUpgradeInfo(Message msg) {
        final BLEUpgradeInfoBean upgradeInfo = (BLEUpgradeInfoBean) ((Result) msg.obj).getObj();
        if(upgradeInfo.isNeedUpgrade()){
            // The dialog appears only when context is an Activity. Otherwise a needed upgrade
            // shows nothing, and loading is already dismissed.
            if(context instanceof Activity){
                FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title), upgradeInfo.getGw().getDesc(),new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        // The loading text includes the target version. The handler's 1004 and
                        // 1003 cases handle what the download returns.
                        LoadingDialogUtil.showLoading(context,context.getString(R.string.update_downloading, upgradeInfo.getGw().getVersion()));
                        firmwareModel.downloadFirmware(upgradeInfo);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        }else{
            // When no upgrade is needed, the tip shows the current version.
            showTip(context.getString(R.string.firmware_no_update_one)+upgradeInfo.getGw().getCurrentVersion());
        }

    }


    @Override
    public void checkUpgrade() {
        LoadingDialogUtil.showLoading(context,context.getString(R.string.upgrade_get_infoing));
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Only version 12 queries for upgrade info, using the product id from the device bean
        // fetched above.
        int blueMeshVersion = FirmwareUpgradeManager.getInstance().getDeviceVersion(devId);
        if (blueMeshVersion == 12) {
            firmwareModel.requestUpgradeInfo(devId,deviceBean.getProductId());
        } else {
            mHandler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private BLELinkPresenter.OnUpgradeListener upgradeListener = new BLELinkPresenter.OnUpgradeListener() {
        @Override
        public void onUpgrade(int percent) {
            L.d("FirmwareBLEHuohuo","onUpgrade percent " + percent);
            // Each percent value is forwarded with 50L.
            view.updateProgress(percent, 50L);
        }

        @Override
        public void onSuccess() {
            L.d("FirmwareBLEHuohuo","FirmwareUpgradeBLEPresenter onSuccess...");
            view.upgradeSuccess();
            // After the view is told of success, a reconnection loading dialog is shown.
            LoadingDialogUtil.showLoading(context,
                    context.getString(R.string.bluetooth_reconnection));
        }

        @Override
        public void onFail(String s, String s1) {
            L.d("FirmwareBLEHuohuo","FirmwareUpgradeBLEPresenter onFail..." +s1);
            // Failure is posted as 1005 rather than calling the view directly, so upgradeFailure
            // runs from handleMessage.
            mHandler.sendEmptyMessage(1005);
        }
    };
}
