/*
 * Feedback cloud calls. Each method builds ApiParams for one API at version "1.0", sends it
 * asynchronously, and parses the reply into one bean or a list of beans before calling the
 * listener. cancelAll hands over to Business.onDestroy for calls made through this instance.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;

import java.util.ArrayList;

/**
 * 反馈的云端请求
 */
public class FeedbackBusiness extends Business {

    /** 结果为未读回复数 */
    public void getUnreadFeedbackCount(ResultListener<Boolean> listener) {
        // The reply is parsed as a Boolean, not as a number.
        asyncRequest(new ApiParams("tuya.m.feedback.unread.count", "1.0"), Boolean.class, listener);
    }

    public void getFeedbackTypes(ResultListener<ArrayList<FeedbackTypeServerBean>> listener) {
        asyncArrayList(new ApiParams("tuya.m.feedback.type.list", "1.0"), FeedbackTypeServerBean.class, listener);
    }

    public void addFeedback(String content, String contact, String pictures, int hdType, ResultListener<FeedbackMsgBean> listener) {
        // All four fields go in the POST body; hdType selects the feedback category, the same
        // value the list call takes.
        ApiParams params = new ApiParams("tuya.m.feedback.add", "1.0");
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        params.putPostData("pictures", pictures);
        params.putPostData("hdType", hdType);
        asyncRequest(params, FeedbackMsgBean.class, listener);
    }

    /** 某类反馈中 from（秒）之后的，至多 limit 条 */
    public void getFeedbackList(int from, int limit, String ownerId, int hdType, ResultListener<FeedbackMsgListBean> listener) {
        // from, limit, ownerId and hdType are posted as given; no check or default is applied on
        // this side.
        ApiParams params = new ApiParams("tuya.m.feedback.list", "1.0");
        params.putPostData("from", from);
        params.putPostData("limit", limit);
        params.putPostData("ownerId", ownerId);
        params.putPostData("hdType", hdType);
        asyncRequest(params, FeedbackMsgListBean.class, listener);
    }

    public void getFeedbackTalks(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        asyncArrayList(new ApiParams("tuya.m.feedback.talk.list", "1.0"), FeedbackTalkBean.class, listener);
    }

    public void cancelAll() {
        // Delegates to Business.onDestroy, which covers requests sent through this instance.
        onDestroy();
    }
}
