/*
 * Fetches the category scheme for one product id as a list of DeviceTypeBean;
 * ScanModel.queryDeviceType calls this and uses only the first entry of the returned list.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scan.bean.DeviceTypeBean;

import java.util.ArrayList;

/**
 * 获取设备类型
 */

public class DeviceCategoryBusiness extends Business {

    public void getCategoryScheme(String productId, ResultListener<ArrayList<DeviceTypeBean>> listener) {
        ApiParams    apiParams = new ApiParams("tuya.m.category.scheme", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("productId", productId);
        asyncArrayList(apiParams, DeviceTypeBean.class, listener);
    }

}
