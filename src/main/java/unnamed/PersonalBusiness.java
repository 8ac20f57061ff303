package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

/**
 * "我的"页的云端请求：公共配置、服务协议、更多服务、红点
 */
public class PersonalBusiness extends Business {

    /** 隐私政策、常见问题的链接，按用户所在国家 */
    public void getCommonConfig(ResultListener<CommonConfigBean> listener) {
        asyncRequest(countryParams("tuya.m.app.common.config.get"), CommonConfigBean.class, listener);
    }

    public void getServiceAgreement(ResultListener<String> listener) {
        asyncRequest(countryParams("tuya.m.app.agreement.service.get"), String.class, listener);
    }

    private static ApiParams countryParams(String apiName) {
        ApiParams params = new ApiParams(apiName, "1.0");
        User user = TuyaHomeSdk.getUserInstance().getUser();
        params.putPostData("countryCode", user == null ? null : user.getPhoneCode());
        return params;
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

    /** 一页消息：从 offset 起 limit 条，msgType 0 为全部类型；取到的消息记为已读 */
    public void getMessageList(int offset, int limit, int msgType, int msgSrcId, ResultListener<MessageListBean> listener) {
        ApiParams params = new ApiParams("tuya.m.msg.list", "1.0");
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("msgType", msgType);
        params.putPostData("msgSrcId", msgSrcId);
        asyncRequest(params, MessageListBean.class, listener);
    }

    public void cancelAll() {
        onDestroy();
    }
}
