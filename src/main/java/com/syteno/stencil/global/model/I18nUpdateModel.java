/*
 * Fetches a product's translations from the cloud and saves the whole JSON response to a local
 * file at the path derived from the product id and i18n time. updateI18nFromServer starts one
 * asynchronous request. Its outcome (a failed request, a failed write, or success) goes to the
 * optional listener. onDestroy passes through to the Business object that made the request.
 */
package com.syteno.stencil.global.model;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 产品多语言更新：从云端取产品的多语言并存到本地
 */
public class I18nUpdateModel {
    private final Business business = new Business();
    private I18nUpdateListener listener;

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String code, String error);
    }

    public void setListener(I18nUpdateListener listener) {
        this.listener = listener;
    }

    public void updateI18nFromServer(final String productId, final long i18nTime) {
        ApiParams params = new ApiParams("tuya.m.i18n.get", "1.0");
        params.putPostData("productId", productId);
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // The listener is read when the response arrives, so a listener set after the
                // request was sent still hears it; with none set, the outcome is dropped.
                if (listener != null) {
                    listener.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                File file = new File(TYRCTFileUtil.i18nPath(productId, i18nTime));
                // Parent folders are created first so the first save for a product can open its
                // file.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(result.toJSONString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onFailure("WRITE_FAILED", e.getMessage());
                    }
                    // Returning here stops a failed write from also reporting success.
                    return;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
