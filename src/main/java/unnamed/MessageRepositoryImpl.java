/*
 * Loads and marks messages through PersonalBusiness and reports through Result holders. Each call
 * first posts LOADING to networkState. On failure it posts a failed state with the server's code
 * and message. On success it posts the data to result.t along with SUCCESS. toStatusList wraps
 * listed messages as unchecked, non-editing MessageStatusBeans with a display type and day and
 * month strings. cancelRequests cancels all pending requests.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.NetworkState;
import com.tuya.smart.personal.base.bean.result.Result;
import com.tuya.smart.personal.base.lifecycle.repository.MessageRepository;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {

    /**
     * The Personal business.
     */
    private PersonalBusiness personalBusiness = new PersonalBusiness();

    @Override
    public void fetchMessageList(final int type, int offset, int limit, final Result<List<MessageStatusBean>> result) {
        // LOADING is posted before the request starts, so observers can show progress during the
        // call.
        result.networkState.postValue(NetworkState.LOADING);
        personalBusiness.getMessageList(type, offset, limit, new Business.ResultListener<MessageListBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, MessageListBean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageListBean bizResult, String apiName) {
                // The converted list is posted before SUCCESS. The display type comes from the
                // requested type.
                result.t.postValue(toStatusList(type, bizResult));
                result.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }

    @Override
    public void fetchMessageListByFilter(int type, String filter, int offset, int limit, final Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        personalBusiness.getMessageListByFilter(type, filter, offset, limit, new Business.ResultListener<MessageListBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, MessageListBean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageListBean bizResult, String apiName) {
                // Filtered results are converted with tag 0, so every item gets display type 4
                // whatever type was requested.
                result.t.postValue(toStatusList(0, bizResult));
                result.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }

    @Override
    public void markMessages(int type, String idList, String time, final Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        personalBusiness.markMessages(type, idList, time, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Here SUCCESS is posted before the value, the reverse of the list calls.
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(bizResult);
            }
        });
    }

    /**
     * Maps the tag to a display type: 1 gives 5, 2 gives 2, 3 gives 3, and any other value, e.g.
     * 0, gives 4. Every bean starts unchecked and not in edit mode.
     */
    public List<MessageStatusBean> toStatusList(int tag, MessageListBean bizResult) {
        List<MessageStatusBean> datas = new ArrayList<>();
        for (MessageBean bean : bizResult.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            if (tag == 1) {
                statusBean.setType(5);
            } else if (tag == 2) {
                statusBean.setType(2);
            } else if (tag == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(bean);
            //增加天和月
            statusBean.setDay(AccountUtil.formatDate(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(AccountUtil.formatDate(statusBean.getData().getTime(), "MM"));
            datas.add(statusBean);
        }
        return datas;
    }

    @Override
    public void cancelRequests() {
        personalBusiness.cancelAll();
    }
}
