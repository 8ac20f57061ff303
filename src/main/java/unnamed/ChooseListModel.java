/*
 * Both requests query the voice-times count through one SceneBusiness and report through the base
 * model's resultSuccess with different codes: 5004 carries a boolean, 5002 the bean itself.
 * onDestroy releases that shared business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;

/**
 * 消息通知的选项：电话通知只在购买了电话次数后出现（5004），剩余次数（5002）
 */
public class ChooseListModel extends BaseModel {
    private final SceneBusiness business = new SceneBusiness();

    public ChooseListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void requestChooseList() {
        business.getVoiceTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MobileTimesCountBean bizResult, String apiName) {
                resultSuccess(5004, false);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MobileTimesCountBean bizResult, String apiName) {
                // Every call produces a 5004 message: true only for a non-null bean with package
                // status 1, and false for any other status, a null bean or a failed request.
                resultSuccess(5004, bizResult != null && bizResult.getPackageStatus() == 1);
            }
        });
    }

    public void requestPhoneInfo() {
        business.getVoiceTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MobileTimesCountBean bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MobileTimesCountBean bizResult, String apiName) {
                // Only a successful response sends 5002, with the bean as received; a failed
                // request sends no message.
                resultSuccess(5002, bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
