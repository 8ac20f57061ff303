package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 反馈的云端请求
 */
public class FeedbackBusiness extends Business {

    /** 结果为未读回复数 */
    public void getUnreadFeedbackCount(ResultListener<Boolean> listener) {
        asyncRequest(new ApiParams("tuya.m.feedback.unread.count", "1.0"), Boolean.class, listener);
    }

    public void cancelAll() {
        onDestroy();
    }
}
