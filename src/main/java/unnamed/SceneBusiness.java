/*
 * Wraps five scene-related server requests. Each one builds ApiParams with an API name and version
 * and hands the listener to Business for asynchronous parsing. Single-object replies use
 * asyncRequest and list replies use asyncArrayList. The voice count, cover list and third-party
 * calls require a session, while the two weather city lookups send their parameters without one.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.bean.SceneThirdInfoBean;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

public class SceneBusiness extends Business {

    /**
     * 获取语音剩余次数
     */
    public void getVoiceTimesCount(ResultListener<MobileTimesCountBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.mobile.voice.times.count", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MobileTimesCountBean.class, listener);
    }

    /**
     * 获取联动封面资源列表
     */
    public void getLinkageCoverList(ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.res.cover.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 获取某坐标的城市
     */
    public void getCityByPosition(String lon, String lat, ResultListener<PlaceFacadeBean> listener) {
        // Longitude and latitude are posted as strings exactly as given, with no range check here.
        ApiParams apiParams = new ApiParams("tuya.p.weather.city.info.position", "1.0");
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        asyncRequest(apiParams, PlaceFacadeBean.class, listener);
    }

    /**
     * 获取城市列表
     */
    public void getCityList(String countryCode, ResultListener<ArrayList<PlaceFacadeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.p.weather.city.info.list", "1.0");
        apiParams.putPostData("countryCode", countryCode);
        asyncArrayList(apiParams, PlaceFacadeBean.class, listener);
    }

    /**
     * 获取第三方账户对接信息
     */
    public void getThirdPartyInfo(ResultListener<ArrayList<SceneThirdInfoBean>> listener) {
        // This request uses API version 2.0, while the other four use 1.0.
        ApiParams apiParams = new ApiParams("tuya.m.third.party.info", "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, SceneThirdInfoBean.class, listener);
    }
}
