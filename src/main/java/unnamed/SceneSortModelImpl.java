/*
 * Sends scene order changes and scene deletions to the SDK scene manager and posts each outcome to
 * the handler as a message code. Sorting gives 1500 on success or 1501 on failure; deletion gives
 * 1502 or 1503. Both calls are asynchronous, and the handler receives exactly one message per SDK
 * callback.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.model.ISceneSortModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景排序、删除
 */
public class SceneSortModelImpl extends BaseModel implements ISceneSortModel {

    public SceneSortModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void sortScenes(List<SmartSceneBean> sceneBeanList) {
        // Only the ids are sent, in list order, together with the current home id.
        List<String> ids = new ArrayList<>();
        for (SmartSceneBean bean : sceneBeanList) {
            ids.add(bean.getId());
        }
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(AppContextHolder.getHomeId(), ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1501, code, error);
            }

            @Override
            public void onSuccess() {
                // Sorting success carries no payload.
                resultSuccess(1500, null);
            }
        });
    }

    @Override
    public void deleteScene(final SmartSceneBean smartSceneBean) {
        TuyaHomeSdk.getSceneManagerInstance().deleteScene(smartSceneBean.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1503, code, error);
            }

            @Override
            public void onSuccess() {
                // Deletion success carries the deleted bean itself as the payload.
                resultSuccess(1502, smartSceneBean);
            }
        });
    }
}
