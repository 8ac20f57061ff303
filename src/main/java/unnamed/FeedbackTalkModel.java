/*
 * Fetches the list of feedback conversations through FeedbackBusiness and forwards it unchanged.
 * Success delivers the list with code 2. Failure delivers the server's error code and message with
 * code 1. onDestroy cancels every pending request of the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackModel;

import java.util.ArrayList;

/**
 * desc:反馈
 */

public class FeedbackTalkModel extends BaseModel implements IFeedbackModel {


    private FeedbackBusiness mFeedbackBusiness = new FeedbackBusiness();

    public FeedbackTalkModel(Context context, SafeHandler mainHandler) {
        super(context, mainHandler);
    }

    @Override
    public void onDestroy() {
        mFeedbackBusiness.cancelAll();
    }


    @Override
    public void fetchFeedbackTalks() {
        mFeedbackBusiness.getFeedbackTalks(new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> result, String apiName) {
                resultSuccess(2, result);

            }
        });
    }
}
