/*
 * Gateway search for the add-device page, built on GatewayScanModel. searchGateway starts the
 * scan, every found gateway triggers a list request, and checkGateway reports 103 straight away
 * with no data.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;

/**
 * 添加设备页的网关搜索：找到的网关直接列出（107），选中网关后再取 token（103 -> 105）
 */
public class DeviceTypeModel extends GatewayScanModel implements IDeviceTypeModel {

    public DeviceTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void searchGateway() {
        start();
    }

    @Override
    protected void onGatewayFound(boolean first) {
        requestGatewayList();
    }

    @Override
    public void checkGateway() {
        resultSuccess(103, null);
    }
}
