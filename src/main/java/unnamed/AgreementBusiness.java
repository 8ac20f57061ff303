/*
 * Requests per-country data from the cloud: the service agreement as a plain string, and a common
 * configuration bean. Both calls are asynchronous, use API version 1.0 and need no login session.
 * Each passes the country code as post data and gives the parsed result or the error to the
 * caller's listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.login.base.bean.CommonConfigBean;

/**
 * 服务协议与通用配置（隐私政策、常见问题）的链接，按国家
 */
public class AgreementBusiness extends Business {

    public void getServiceAgreement(String countryCode, ResultListener<String> listener) {
        ApiParams params = new ApiParams("tuya.m.app.agreement.service.get", "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        asyncRequest(params, String.class, listener);
    }

    public void getCommonConfig(String countryCode, ResultListener<CommonConfigBean> listener) {
        ApiParams params = new ApiParams("tuya.m.app.common.config.get", "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        asyncRequest(params, CommonConfigBean.class, listener);
    }
}
