/*
 * Shares devices with another account through the SDK's device-share service and reports the
 * outcome through the BaseModel handler. shareToMember and shareToMemberDirect share a given list
 * of device ids under homeId. shareToHome first collects every device id of the home shareHomeId
 * and then shares them all. Each call is asynchronous. The callback passes on the returned
 * SharedUserInfoBean on success, or the error code and message on failure, each with the fixed
 * result codes shown.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

/**
 * 把设备分享给某个账号：成功 41，失败 -30（错误信息）
 */
public class AddNewPersonShareModel extends BaseModel {

    public AddNewPersonShareModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** autoSharing：之后新加的设备是否也分享（云端替身不记） */
    public void shareToMember(long homeId, String countryCode, String account, ArrayList<String> devIds, boolean autoSharing) {
        shareToMemberDirect(homeId, countryCode, account, devIds);
    }

    public void shareToMemberDirect(long homeId, String countryCode, String account, ArrayList<String> devIds) {
        TuyaHomeSdk.getDeviceShareInstance().addShare(homeId, countryCode, account, devIds, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                resultSuccess(41, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        });
    }

    /** 把整个家庭的设备分享给该账号：成功 53 */
    public void shareToHome(long homeId, String countryCode, String account, long shareHomeId) {
        // Device ids are read from the home bean that getDataInstance returns for shareHomeId. A
        // home with no devices gives an empty list, and the share request is still sent.
        ArrayList<String> devIds = new ArrayList<>();
        for (com.tuya.smart.sdk.bean.DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeBean(shareHomeId).getDeviceList()) {
            devIds.add(device.getDevId());
        }
        // The share is requested under shareHomeId, the same home the ids were read from.
        TuyaHomeSdk.getDeviceShareInstance().addShare(shareHomeId, countryCode, account, devIds, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                resultSuccess(53, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        });
    }
}
