/*
 * Fetches feedback categories from the server and flattens them into one list for a sectioned
 * view. Each group with a non-null item list becomes a header row (type 0, titled with the group's
 * type). The header is followed by that group's items (type 1), which carry title, hdType and
 * hdId. The flat list reaches the presenter with code 2. A failure is reported with code 1 and the
 * server's error. onDestroy cancels pending requests.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeModel;

import java.util.ArrayList;

/**
 * desc:帮助类型
 */

public class FeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel {

    private FeedbackBusiness mFeedbackBusiness = new FeedbackBusiness();

    public FeedbackTypeModel(Context context, SafeHandler mainHandler) {
        super(context, mainHandler);
    }

    @Override
    public void onDestroy() {
        mFeedbackBusiness.cancelAll();
    }

    @Override
    public void fetchFeedbackTypes() {
        mFeedbackBusiness.getFeedbackTypes(new Business.ResultListener<ArrayList<FeedbackTypeServerBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> result, String apiName) {
                ArrayList<FeedbackTypeViewBean> typeViewBeens = buildTypeViewList(result);
                resultSuccess(2, typeViewBeens);
            }
        });
    }

    /**
     * Example: group A with two items and group B with one give the rows: header A, A1 (place 1),
     * A2 (place 2), header B, B1 (place 2). A group whose list is null produces no rows, not even
     * a header.
     */
    private ArrayList<FeedbackTypeViewBean> buildTypeViewList(ArrayList<FeedbackTypeServerBean> bizResult) {
        ArrayList<FeedbackTypeViewBean> typeViewBeens = new ArrayList<>();
        int groupCount = bizResult.size();
        for (int k = 0; k < groupCount; k++) {
            FeedbackTypeServerBean serverGroup = bizResult.get(k);
            FeedbackTypeViewBean viewHeader = new FeedbackTypeViewBean();
            ArrayList<FeedbackBean> serverItemList = serverGroup.getList();
            if (serverItemList != null) {
                int itemCount = serverItemList.size();
                // 0: group header, 1: item
                viewHeader.setType(0);
                viewHeader.setTitle(serverGroup.getType());
                typeViewBeens.add(viewHeader);
                for (int i = 0; i < itemCount; i++) {
                    FeedbackBean item = serverItemList.get(i);
                    FeedbackTypeViewBean viewItem = new FeedbackTypeViewBean();
                    viewItem.setType(1);
                    // 2 marks the last item of a group, 1 any other
                    viewItem.setPlace(i == itemCount - 1 ? 2 : 1);
                    viewItem.setTitle(item.getTitle());
                    viewItem.setHdType(item.getHdType());
                    viewItem.setHdId(item.getHdId());
                    typeViewBeens.add(viewItem);
                    // Only the first item of the group at index 1 gets this content description,
                    // so nothing is set when fewer than two groups arrive. k counts groups skipped
                    // for a null list too.
                    if (k == 1 && i == 0) {
                        viewItem.setContentDescription(mContext.getString(R.string.auto_test_feedbacktype_other));
                    }
                }
            }
        }
        return typeViewBeens;
    }


}
