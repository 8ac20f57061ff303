/*
 * Sends a new feedback entry through FeedbackBusiness and reports the outcome through the base
 * model. On success the returned message is delivered with code 2. On failure the server's error
 * code and message are delivered with code 1. onDestroy passes destroy on to the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IAddFeedbackModel;

/**
 * desc:反馈添加
 */

public class FeedbackAddModel extends BaseModel implements IAddFeedbackModel {

    private FeedbackBusiness mFeedbackBusiness = new FeedbackBusiness();

    public FeedbackAddModel(Context context, SafeHandler mainHandler) {
        super(context, mainHandler);
    }

    @Override
    public void onDestroy() {
        mFeedbackBusiness.onDestroy();
    }

    @Override
    public void addFeedback(final String content, String contact, String pictures, int hdType) {
        mFeedbackBusiness.addFeedback(content, contact, pictures, hdType, new Business.ResultListener<FeedbackMsgBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, FeedbackMsgBean result, String apiName) {
                // The server result is given the locally entered text before it is delivered.
                // content is final so the anonymous listener can capture it.
                result.setContent(content);
                resultSuccess(2, result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }
}
