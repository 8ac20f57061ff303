/*
 * Fetches the scene cover list through SceneBusiness and reports through the base model: code 1
 * with the list of strings on success, code 2 with the response's error code and message on
 * failure. onDestroy releases the business object, so it should come after the last load.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.house.model.ICoverSettingModel;

import java.util.ArrayList;

/**
 * 场景封面列表：1 成功，2 失败
 */
public class CoverSettingModelImpl extends BaseModel implements ICoverSettingModel {
    private final SceneBusiness business = new SceneBusiness();

    public CoverSettingModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadCoverList() {
        business.getLinkageCoverList(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                resultError(2, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                resultSuccess(1, bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
