/*
 * Looks up places through the scene business layer and reports each result as a BaseModel code: 2
 * or 1 for the city at a coordinate, 4 or 3 for a country's city list. Success payloads are a
 * single PlaceFacadeBean or a list of them; failures pass the response's error code and message.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * 城市查询：按坐标（2 成功 / 1 失败），按国家的城市列表（4 / 3）
 */
public class GeoCodePresenter extends BaseModel {
    private final SceneBusiness business = new SceneBusiness();

    public GeoCodePresenter(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** 坐标所在的城市 */
    public void reverseGeocode(String lon, String lat) {
        // Longitude comes first, matching the argument order of getCityByPosition.
        business.getCityByPosition(lon, lat, new Business.ResultListener<PlaceFacadeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PlaceFacadeBean bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PlaceFacadeBean bizResult, String apiName) {
                resultSuccess(2, bizResult);
            }
        });
    }

    /**
     * Alias of reverseGeocode; its result arrives with the same codes 2 and 1, so callers cannot
     * tell which entry point started it.
     */
    public void updateLocation(String lon, String lat) {
        reverseGeocode(lon, lat);
    }

    /**
     * Another alias of reverseGeocode, with identical results.
     */
    public void requestLocationPlace(String lon, String lat) {
        reverseGeocode(lon, lat);
    }

    /** 国家的城市列表 */
    public void requestPlaceList(String countryCode) {
        business.getCityList(countryCode, new Business.ResultListener<ArrayList<PlaceFacadeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PlaceFacadeBean> bizResult, String apiName) {
                resultError(3, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PlaceFacadeBean> bizResult, String apiName) {
                resultSuccess(4, bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object that carries both kinds of request.
        business.onDestroy();
    }
}
