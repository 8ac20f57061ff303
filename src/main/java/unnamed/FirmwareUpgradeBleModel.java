/*
 * Firmware upgrade steps for a Bluetooth device, reported through the model handler.
 * requestUpgradeInfo queries the upgrade info (1001 with the bean, 1002 on error).
 * downloadFirmware then fetches the package named in that info and saves it in the cache directory
 * (1004 with the file path, 1003 on a request or write error). onDestroy stops the shared Business
 * instance.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.IFirmwareUpgradeBLEModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 蓝牙设备固件：向云端查询升级信息，下载升级包到缓存目录
 */
public class FirmwareUpgradeBleModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    private final Business business = new Business();

    public FirmwareUpgradeBleModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void requestUpgradeInfo(String devId, String productId) {
        ApiParams params = new ApiParams("tuya.m.device.upgrade.info", "1.0");
        // Both calls require a logged-in session.
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        business.asyncRequest(params, BLEUpgradeInfoBean.class, new Business.ResultListener<BLEUpgradeInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BLEUpgradeInfoBean result, String apiName) {
                resultError(1002, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BLEUpgradeInfoBean result, String apiName) {
                resultSuccess(1001, result);
            }
        });
    }

    @Override
    public void downloadFirmware(final BLEUpgradeInfoBean info) {
        ApiParams params = new ApiParams("tuya.m.device.upgrade.firmware.get", "1.0");
        params.setSessionRequire(true);
        // Only the gw part of the info bean is used, for both the download URL and the file
        // version.
        params.putPostData("url", info.getGw().getUrl());
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                resultError(1003, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // The name follows the version: for example, version 1.2.0 gives
                // firmware_1.2.0.bin. An earlier file of the same version is overwritten.
                File file = new File(mContext.getCacheDir(), "firmware_" + info.getGw().getVersion() + ".bin");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Writes the reply's "content" string as UTF-8 bytes.
                    out.write(result.getString("content").getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // Write failures share code 1003 with request failures but carry the error
                    // code "WRITE_FAILED".
                    resultError(1003, "WRITE_FAILED", e.getMessage());
                    return;
                }
                // 1004 carries the absolute path, the form FirmwareUpgradeManager.startUpgrade
                // takes.
                resultSuccess(1004, file.getAbsolutePath());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Business.onDestroy is applied to the one instance that both requests use.
        business.onDestroy();
    }
}
