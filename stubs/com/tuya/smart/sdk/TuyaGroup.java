/* Stand-in for the Tuya SDK's group handle: commands go to the in-memory TuyaCloud, its pushes come back to the listener. */
package com.tuya.smart.sdk;

import com.tuya.smart.cloud.TuyaCloud;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;

public class TuyaGroup implements ITuyaGroup {
    private final long groupId;
    private IGroupListener listener;

    public TuyaGroup(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().publishGroupDps(groupId, dps), callback);
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        TuyaCloud.getInstance().call(() -> TuyaCloud.getInstance().dismissGroup(groupId), callback);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        unRegisterGroupListener();
        this.listener = listener;
        TuyaCloud.getInstance().listen(groupId, listener, true);
    }

    @Override
    public void unRegisterGroupListener() {
        if (listener != null) {
            TuyaCloud.getInstance().listen(groupId, listener, false);
            listener = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterGroupListener();
    }
}
