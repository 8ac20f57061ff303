/*
 * Fetches the experience flags once through ExperienceBusiness and copies them into
 * SplashServiceImpl's static setters. The business object is released after a response arrives.
 * The presenter's own onDestroy also calls the business object's onDestroy.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.ExperienceBean;

/**
 * 发送体验模式的相关接口请求
 * <p>
 * 是否体验
 * <p>
 * isExperience boolean
 * 是否过期
 * <p>
 * isExpire boolean
 */
public class SplashPresenter extends BasePresenter {
    ExperienceBusiness business = new ExperienceBusiness();

    public SplashPresenter() {
        super();

    }

    public void requestExperience() {
        if (business != null) {
            business.queryExperience(new Business.ResultListener<ExperienceBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ExperienceBean ExperienceBean,
                                      String apiName) {
                    L.i("SplashPresenter", "onFailure:"+bizResponse.getErrorMsg());
                    // On failure the error message is only logged and the business object is
                    // released; the stored flags keep whatever values they already had.
                    business.onDestroy();

                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ExperienceBean ExperienceBean,
                                      String apiName) {
                    // A null bean leaves the flags untouched and, unlike the other paths, does not
                    // release the business object.
                    if (ExperienceBean != null) {
                        boolean isExperience = ExperienceBean.isExperience();
                        boolean isExpire = ExperienceBean.isExpire();
                        // Both flags are written to static state in SplashServiceImpl, so they
                        // outlive this presenter and this asynchronous callback.
                        SplashServiceImpl.setIsExperience(isExperience);
                        SplashServiceImpl.setIsExpire(isExpire);
                        business.onDestroy();
                        L.i("SplashPresenter", "onSuccess");
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
    }
}
