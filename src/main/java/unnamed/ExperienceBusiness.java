/*
 * Asks the server whether the account is in experience mode and whether that mode has expired, and
 * passes the parsed ExperienceBean to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.splash.bean.ExperienceBean;

/**
 * 请求体验模式的相关接口返回值是否体验
 * @see ExperienceBean是否体验，是否过期
 */
public class ExperienceBusiness extends Business {
    public ExperienceBusiness() {
    }

    public void queryExperience(final ResultListener<ExperienceBean> listener) {
        L.d("Business", "queryCountryList: 获取城市列表");
        ApiParams mApiParms = new ApiParams("tuya.m.app.experience.get", "1.0");
        // No session is required, so the request can be made without a logged-in user.
        mApiParms.setSessionRequire(false);
        asyncRequest(mApiParms, ExperienceBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
