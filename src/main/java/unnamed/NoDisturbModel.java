/*
 * Cloud calls behind the alarm do-not-disturb settings. Each method builds the parameters for one
 * API, sends them asynchronously through a shared Business, and reports back through the base
 * model's resultSuccess or resultError. Each call has its own code pair: 101/102 switch, 201/202
 * device list, 301/302 add, 401/402 rule list, 501/502 remove, 601/602 update, 701/702 status.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * 告警免打扰的云端请求；time 为 "HH:mm-HH:mm"
 */
public class NoDisturbModel extends BaseModel implements INoDisturbModel {
    private final Business business = new Business();

    public NoDisturbModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Builds the shared callback. Failures forward the server's error code and message under the
     * failure code. Successes send the parsed result, or null when withResult is false, as for
     * remove, add and update.
     */
    private <T> Business.ResultListener<T> listener(final int success, final int failure, final boolean withResult) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                resultError(failure, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                resultSuccess(success, withResult ? result : null);
            }
        };
    }

    @Override
    public void setNoDisturbEnabled(boolean enabled) {
        ApiParams params = new ApiParams("tuya.m.alarm.nodisturb.switch", "1.0");
        params.putPostData("enabled", enabled);
        business.asyncRequest(params, Boolean.class, listener(101, 102, true));
    }

    @Override
    public void loadNoDisturbList() {
        // The explicit type argument makes the listener's type match the ArrayList that
        // asyncArrayList delivers.
        business.asyncArrayList(new ApiParams("tuya.m.alarm.nodisturb.list", "1.0"), DeviceAlarmNotDisturbVO.class,
                this.<ArrayList<DeviceAlarmNotDisturbVO>>listener(401, 402, true));
    }

    @Override
    public void loadNoDisturbStatus() {
        business.asyncRequest(new ApiParams("tuya.m.alarm.nodisturb.status", "1.0"), Boolean.class, listener(701, 702, true));
    }

    @Override
    public void deleteAlarm(long alarmId) {
        ApiParams params = new ApiParams("tuya.m.alarm.nodisturb.remove", "1.0");
        params.putPostData("id", alarmId);
        business.asyncRequest(params, Boolean.class, listener(501, 502, false));
    }

    @Override
    public void loadDeviceList() {
        business.asyncArrayList(new ApiParams("tuya.m.alarm.nodisturb.devices", "1.0"), DeviceBean.class,
                this.<ArrayList<DeviceBean>>listener(201, 202, true));
    }

    @Override
    public void saveAlarm(String deviceId, String time, String repeatTimes, String devIds) {
        // The new alarm's id comes back as a Long but is not passed on.
        business.asyncRequest(alarmParams("tuya.m.alarm.nodisturb.add", deviceId, time, repeatTimes, devIds), Long.class, listener(301, 302, false));
    }

    @Override
    public void updateAlarm(long alarmId, String deviceId, String time, String repeatTimes, String devIds) {
        ApiParams params = alarmParams("tuya.m.alarm.nodisturb.update", deviceId, time, repeatTimes, devIds);
        // Update sends the same fields as add, plus the alarm's id.
        params.putPostData("id", alarmId);
        business.asyncRequest(params, Boolean.class, listener(601, 602, false));
    }

    private static ApiParams alarmParams(String apiName, String deviceId, String time, String repeatTimes, String devIds) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.putPostData("deviceId", deviceId);
        // time must contain a dash: "22:00-07:00" gives start "22:00" and end "07:00". Without a
        // dash the second part is missing and an exception is thrown.
        params.putPostData("startTime", time.split("-")[0]);
        params.putPostData("endTime", time.split("-")[1]);
        params.putPostData("loops", repeatTimes);
        params.putPostData("devIds", devIds);
        return params;
    }

    @Override
    public void onDestroy() {
        // Destroys the shared Business used by every request here.
        business.onDestroy();
    }
}
