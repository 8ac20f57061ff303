/*
 * Per-user, per-type feedback cache in preferences, stored as a JSON array under
 * "feedback_cache_<ownerId>_<type>". Saving reads the cached list and appends the new items after
 * it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/**
 * 已拉取的反馈，按用户与类型存在本地；新拉到的接在后面
 */
public class FeedbackCache {

    private static String key(String ownerId, int feedbackType) {
        return "feedback_cache_" + ownerId + "_" + feedbackType;
    }

    public static ArrayList<FeedbackMsgBean> getFeedbacks(String ownerId, int feedbackType) {
        String json = PreferencesUtil.getString(key(ownerId, feedbackType));
        // A missing key gives a fresh empty list. The parsed list is copied into a new ArrayList,
        // so callers can change it.
        return json == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, FeedbackMsgBean.class));
    }

    public static void saveFeedbacks(String ownerId, int feedbackType, ArrayList<FeedbackMsgBean> feedbacks) {
        ArrayList<FeedbackMsgBean> all = getFeedbacks(ownerId, feedbackType);
        all.addAll(feedbacks);
        PreferencesUtil.set(key(ownerId, feedbackType), JSON.toJSONString(all));
    }
}
