package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

/**
 * "我的"页的云端请求：公共配置、服务协议、更多服务、红点
 */
public class PersonalBusiness extends Business {

    public void getCommonConfig(ResultListener<CommonConfigBean> listener) {
        asyncRequest(new ApiParams("tuya.m.app.common.config.get", "1.0"), CommonConfigBean.class, listener);
    }

    public void getServiceAgreement(ResultListener<String> listener) {
        asyncRequest(new ApiParams("tuya.m.app.service.agreement.get", "1.0"), String.class, listener);
    }

    public void getThirdIntegrationList(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        asyncArrayList(new ApiParams("tuya.m.integration.list", "1.0"), ThirdIntegrationBean.class, listener);
    }

    public void getPersonalTabHasNew(ResultListener<Boolean> listener) {
        asyncRequest(new ApiParams("tuya.m.personal.tab.has.new", "1.0"), Boolean.class, listener);
    }

    public void getMessageHasNew(ResultListener<MessageHasNew> listener) {
        asyncRequest(new ApiParams("tuya.m.msg.hasnew", "1.0"), MessageHasNew.class, listener);
    }

    public void cancelAll() {
        onDestroy();
    }
}
