/*
 * Sends a voice command string to the server through one shared BusinessRequester and reports the
 * outcome to the caller's data callback. getInstance creates that single instance on first use,
 * and sendVoiceCommand converts the request layer's listener into the public callback.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class HomeSpeechManager implements ITuyaHomeSpeech {

    private static volatile HomeSpeechManager instance;
    private final BusinessRequester requestSender;

    private HomeSpeechManager() {
        requestSender = new BusinessRequester();
    }

    public static synchronized HomeSpeechManager getInstance() {
        if (instance == null) {
            synchronized (HomeSpeechManager.class) {
                if (instance == null) {
                    instance = new HomeSpeechManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendVoiceCommand(String command, final ITuyaDataCallback<String> callback) {
        requestSender.sendVoiceCommand(command, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String error) {
                if (callback != null) {
                    callback.onError(result, error);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String error) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
