/*
 * Issues two asynchronous API requests through the Business base class, one for the category
 * scheme list and one for gateway info, and delivers the parsed results to the caller's listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类相关接口请求类
 */

public class CategoryBusiness extends Business {

    public void queryCategoryScheme(final ResultListener<ArrayList<DeviceTypeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "3.0");
        // Both requests need a logged-in session; only this one also sets the throw-cache flag.
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        asyncArrayList(apiParams, DeviceTypeBean.class, listener);
    }

    public void queryGwInfo(List<String> gwIds, final ResultListener<Map<String, GwInfoBean>> listener) {
        ApiParams apiParams = new ApiParams("s.m.product.map.get", "2.0");
        apiParams.setSessionRequire(true);
        // The id list is posted under the key ids, and the response is parsed into a map from key
        // to GwInfoBean.
        apiParams.putPostData("ids", gwIds);
        asyncHashMap(apiParams, GwInfoBean.class, listener);

    }

}
