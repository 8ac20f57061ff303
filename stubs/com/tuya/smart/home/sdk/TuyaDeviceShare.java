/* Stand-in for the Tuya home SDK's device sharing API, over the cloud stand-in's shares; answers arrive on the main looper. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.cloud.ShareCloud;
import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class TuyaDeviceShare {

    private interface Query<T> {
        T run(ShareCloud shares) throws TuyaCloud.CloudException;
    }

    private static <T> void query(Query<T> query, ITuyaResultCallback<T> callback) {
        TuyaCloud cloud = TuyaCloud.getInstance();
        try {
            T result = query.run(cloud.personal().shares());
            cloud.deliver(() -> callback.onSuccess(result));
        } catch (TuyaCloud.CloudException e) {
            cloud.deliver(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** shares the home's devices with the user of this account (phone or e-mail) under the country code */
    public void addShare(long homeId, String countryCode, String account, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
        query(shares -> shares.addShare(homeId, countryCode, account, devIds), callback);
    }

    /** adds devices to the share with a member the user already shares with */
    public void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().personal().shares().addDevices(memberId, devIds), callback);
    }

    public void queryUserShareList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        query(ShareCloud::sent, callback);
    }

    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        query(ShareCloud::received, callback);
    }

    public void removeUserShare(long memberId, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().personal().shares().remove(memberId), callback);
    }
}
