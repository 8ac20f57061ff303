/*
 * Cloud requests for the personal tab. Each method names one API at version 1.0, adds its post
 * fields and sends through the inherited asyncRequest, or through asyncArrayList when the result
 * is a list. The parsed result or the failure goes to the caller's listener. Some requests carry
 * the user's country code.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;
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
        // The agreement arrives as a plain String rather than as a bean.
        asyncRequest(countryParams("tuya.m.app.agreement.service.get"), String.class, listener);
    }

    /**
     * Shared by the config and agreement requests, which differ only in API name and result type.
     */
    private static ApiParams countryParams(String apiName) {
        ApiParams params = new ApiParams(apiName, "1.0");
        // The country code is the logged-in user's phone code; with no user it is null.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        params.putPostData("countryCode", user == null ? null : user.getPhoneCode());
        return params;
    }

    public void getThirdIntegrationList(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        asyncArrayList(new ApiParams("tuya.m.integration.list", "1.0"), ThirdIntegrationBean.class, listener);
    }

    public void getPersonalTabHasNew(ResultListener<Boolean> listener) {
        // The answer arrives as a Boolean.
        asyncRequest(new ApiParams("tuya.m.personal.tab.has.new", "1.0"), Boolean.class, listener);
    }

    public void getMessageHasNew(ResultListener<MessageHasNew> listener) {
        // The answer arrives parsed into MessageHasNew.
        asyncRequest(new ApiParams("tuya.m.msg.hasnew", "1.0"), MessageHasNew.class, listener);
    }

    /** 一页消息：从 offset 起 limit 条，msgType 0 为全部类型；取到的消息记为已读 */
    public void getMessageList(int offset, int limit, int msgType, int msgSrcId, ResultListener<MessageListBean> listener) {
        ApiParams params = new ApiParams("tuya.m.msg.list", "1.0");
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("msgType", msgType);
        params.putPostData("msgSrcId", msgSrcId);
        // All four fields are always sent, msgSrcId included even when it is 0.
        asyncRequest(params, MessageListBean.class, listener);
    }

    /** 一页某类消息（1 告警、2 家庭、3 通知） */
    public void getMessageList(int type, int offset, int limit, ResultListener<MessageListBean> listener) {
        // The argument order differs: this overload takes the type first and passes msgSrcId 0 to
        // the general form.
        getMessageList(offset, limit, type, 0, listener);
    }

    /** 一页某类消息中符合条件的 */
    public void getMessageListByFilter(int type, String filter, int offset, int limit, ResultListener<MessageListBean> listener) {
        // Sends the same fields as getMessageList with msgSrcId 0, plus the filter.
        ApiParams params = new ApiParams("tuya.m.msg.list", "1.0");
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("msgType", type);
        params.putPostData("msgSrcId", 0);
        params.putPostData("filter", filter);
        asyncRequest(params, MessageListBean.class, listener);
    }

    /** 把这些消息（逗号分隔的 id）标为已读 */
    public void markMessages(int type, String idList, String time, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.msg.read", "1.0");
        params.putPostData("msgType", type);
        // idList is sent as given, so joining the ids is the caller's job.
        params.putPostData("ids", idList);
        params.putPostData("time", time);
        asyncRequest(params, Boolean.class, listener);
    }

    /** 一个分享里的设备：我分享给对方的（received 为 false），或对方分享给我的 */
    public void getShareDevices(long memberId, boolean received, ResultListener<ArrayList<SharedDevicesInfoBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.share.dev.list", "1.0");
        params.putPostData("memberId", memberId);
        params.putPostData("received", received);
        // Uses the list call, so the listener gets an ArrayList of SharedDevicesInfoBean.
        asyncArrayList(params, SharedDevicesInfoBean.class, listener);
    }

    /** 从给对方的分享里去掉一个设备 */
    public void removeShareDevice(long memberId, String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.share.dev.remove", "1.0");
        params.putPostData("memberId", memberId);
        params.putPostData("devId", devId);
        asyncRequest(params, Boolean.class, listener);
    }

    /** 这个设备分享给了哪些人 */
    public void getDeviceShareUsers(String devId, ResultListener<ArrayList<SharedUserInfoBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.share.dev.users", "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, SharedUserInfoBean.class, listener);
    }

    public void cancelAll() {
        // Delegates to the inherited onDestroy.
        onDestroy();
    }
}
