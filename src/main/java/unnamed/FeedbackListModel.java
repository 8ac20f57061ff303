/*
 * Loads feedback messages for one owner and feedback type, requesting them from the last stored
 * pull time. Pull times for all conversations are kept as one JSON map in preferences under
 * "feedback_update_time". Each time is keyed by ownerId followed by feedbackType. The constructor
 * reads this conversation's time. refreshFeedbackList sends it with the request, caches any
 * returned messages in FeedbackCache, stores the server's last time back into the map and signals
 * code 1. getLocalFeedbacks reads only the cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.model.IFeedbackListModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc:反馈会话
 */

public class FeedbackListModel extends BaseModel implements IFeedbackListModel {

    private String ownerId;
    private int feedbackType;
    private int lastUpdateTime;
    private String updateKey;
    private FeedbackBusiness mFeedbackBusiness;

    public FeedbackListModel(Context context, SafeHandler mainHandler, String ownerId, int feedbackType) {
        super(context, mainHandler);
        this.ownerId = ownerId;
        this.feedbackType = feedbackType;
        // The key is plain string concatenation, e.g. owner "abc" with type 3 gives "abc3".
        this.updateKey = this.ownerId + this.feedbackType;
        // Must run after updateKey is set, since the lookup uses that key.
        loadLastUpdateTime();
        mFeedbackBusiness = new FeedbackBusiness();
    }

    private void loadLastUpdateTime() {
        String updateTimes = PreferencesUtil.getString("feedback_update_time");
        if (!TextUtils.isEmpty(updateTimes)) {
            // Stored values are read back as Integer. When no JSON is stored, or this key is
            // absent, lastUpdateTime stays 0, and 0 is what the first request sends.
            HashMap<?, ?> items = (HashMap<?, ?>) JSONObject.parseObject(updateTimes, Map.class);
            Integer updateTime = (Integer) items.get(updateKey);
            if (updateTime != null) {
                this.lastUpdateTime = updateTime;
            } else {
                this.lastUpdateTime = 0;
            }
        } else {
            this.lastUpdateTime = 0;
        }
        int from = this.lastUpdateTime;

    }

    /**
     * 读取所有反馈会话的拉取时间
     */
    @SuppressWarnings("unchecked")
    static HashMap<String, Integer> readUpdateTimes() {
        // Returns an empty map when nothing is stored, so callers can put into the result without
        // a null check.
        HashMap<String, Integer> updateTimes = null;
        String times = PreferencesUtil.getString("feedback_update_time");
        if (!TextUtils.isEmpty(times)) {
            updateTimes = (HashMap<String, Integer>) JSONObject.parseObject(times, Map.class);
        } else {
            updateTimes = new HashMap<>();
        }
        return updateTimes;
    }

    @Override
    public ArrayList<FeedbackMsgBean> getLocalFeedbacks() {
        return FeedbackCache.getFeedbacks(ownerId, feedbackType);
    }

    @Override
    public void onDestroy() {
        mFeedbackBusiness.cancelAll();
    }

    @Override
    public void refreshFeedbackList() {
        // Sends the stored pull time and 1000 together with owner and type. Failures are reported
        // with code 0.
        mFeedbackBusiness.getFeedbackList(lastUpdateTime, 1000, ownerId, feedbackType, new Business.ResultListener<FeedbackMsgListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FeedbackMsgListBean bizResult, String apiName) {
                resultError(0, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FeedbackMsgListBean result, String apiName) {
                ArrayList<FeedbackMsgBean> list = result.getList();
                // A null or empty list skips caching, but the pull time below still advances to
                // the server's value.
                if (list != null && list.size() > 0) {
                    FeedbackCache.saveFeedbacks(ownerId, feedbackType, list);
                }
                // The field is updated as well as the preference, so the next refresh on this
                // instance uses the new time without reading preferences again.
                lastUpdateTime = result.getLastTime();
                saveUpdateTime(lastUpdateTime);
                resultSuccess(1, null);
            }
        });
    }

    private void saveUpdateTime(int updateTime) {
        // Read-modify-write of the whole map keeps the stored times of every other conversation
        // and replaces only this key.
        HashMap<String, Integer> updateTimes = readUpdateTimes();
        updateTimes.put(updateKey, updateTime);
        PreferencesUtil.set("feedback_update_time", JSONObject.toJSONString(updateTimes));
    }

}
