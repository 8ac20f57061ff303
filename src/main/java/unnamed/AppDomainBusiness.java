/*
 * Requests the app domain list for a business code through the session-bound API
 * "tuya.ia.app.domain.query" and hands the parsed AppDomainBean list to the caller's listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.rpc.bean.AppDomainBean;

import java.util.ArrayList;

public class AppDomainBusiness extends Business {
    public void queryAppDomain(String bizCode, ResultListener<ArrayList<AppDomainBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.ia.app.domain.query", "1.0");
        apiParams.putPostData("bizCode", bizCode);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, AppDomainBean.class, listener);
    }
}
