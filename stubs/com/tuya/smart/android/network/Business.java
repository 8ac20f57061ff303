/* Stand-in for the Tuya SDK's cloud business base: requests are answered by the in-memory TuyaCloud. */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.cloud.TuyaCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Business {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(ApiParams params, final Class<T> clazz, final ResultListener<T> listener) {
        request(params, listener, result -> JSON.parseObject(JSON.toJSONString(result), clazz));
    }

    public <T> void asyncArrayList(ApiParams params, final Class<T> clazz, final ResultListener<ArrayList<T>> listener) {
        request(params, listener, result -> new ArrayList<>(JSON.parseArray(JSON.toJSONString(result), clazz)));
    }

    public <T> void asyncHashMap(ApiParams params, final Class<T> clazz, final ResultListener<Map<String, T>> listener) {
        request(params, listener, result -> {
            Map<String, T> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : JSON.parseObject(JSON.toJSONString(result)).entrySet()) {
                map.put(entry.getKey(), JSON.parseObject(JSON.toJSONString(entry.getValue()), clazz));
            }
            return map;
        });
    }

    public <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> clazz) {
        BusinessResponse response = new BusinessResponse();
        T value = null;
        try {
            Object result = TuyaCloud.getInstance().request(params);
            response.setResult(result);
            value = JSON.parseObject(JSON.toJSONString(result), clazz);
            response.setSuccess(true);
        } catch (TuyaCloud.CloudException e) {
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
        }
        return new BusinessResult<>(response, value);
    }

    private interface Converter<R> {
        R convert(Object result);
    }

    /**
     * The cloud call and the conversion run right here on the caller's thread, and only the
     * listener call is posted to the main looper, whereas the SDK's async requests do their
     * network work off the calling thread; by the time asyncRequest returns the answer is already
     * fixed, so onDestroy can only stop the posted callback.
     */
    private <R> void request(final ApiParams params, final ResultListener<R> listener, final Converter<R> converter) {
        final BusinessResponse response = new BusinessResponse();
        R value = null;
        try {
            Object result = TuyaCloud.getInstance().request(params);
            response.setResult(result);
            value = converter.convert(result);
            response.setSuccess(true);
        } catch (TuyaCloud.CloudException e) {
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
        }
        final R bizResult = value;
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (response.isSuccess()) {
                listener.onSuccess(response, bizResult, params.getApiName());
            } else {
                listener.onFailure(response, bizResult, params.getApiName());
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
