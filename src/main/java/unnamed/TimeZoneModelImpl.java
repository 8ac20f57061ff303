/*
 * Loads the selectable timezone list from the server and updates the user's timezone through the
 * home SDK, reporting each outcome as a numeric code through resultSuccess or resultError. The
 * loaded list and the last timezone id set here are held in fields that callers read after the
 * matching success code arrives.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneModelImpl extends BaseModel implements ITimeZoneInter.ITimeZoneModel {
    private List<TimezoneeBean> timezones = new ArrayList<>();
    /**
     * Stays "" until updateTimezone succeeds; loadTimezones does not set it.
     */
    private String timezoneId = "";
    private TimezoneBusiness timezoneBusiness;

    public TimeZoneModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        timezoneBusiness = new TimezoneBusiness();

    }

    @Override
    public void loadTimezones() {
        timezoneBusiness.queryTimezones(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> data, String errMessage) {

                // Failure reports code 1 with the response's error code and message; success
                // stores the list as returned and reports code 2.
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TimezoneeBean> result, String apiName) {
                timezones = result;
                resultSuccess(2, null);

            }
        });
    }

    @Override
    public List<TimezoneeBean> getTimezones() {
        // Guards against a null result stored by loadTimezones, returning a new empty list
        // instead.
        if (null != timezones) {
            return timezones;
        }
        return new ArrayList<>();
    }

    @Override
    public void updateTimezone(final String timezoneId) {
        // An empty or null id is ignored: no request is made and no code is reported.
        if (!TextUtils.isEmpty(timezoneId)) {
            TuyaHomeSdk.getUserInstance().updateTimeZone(timezoneId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(3, code, error);
                }

                @Override
                public void onSuccess() {
                    // On success the id is kept locally and copied into the SDK user before code 4
                    // is sent, so listeners read the new value; errors report code 3.
                    saveTimezoneId(timezoneId);
                    TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(timezoneId);
                    resultSuccess(4, null);
                }
            });
        }
    }

    private void saveTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public String getTimezoneId() {
        return this.timezoneId;
    }

    @Override
    public void onDestroy() {
        timezoneBusiness.onDestroy();
    }
}
