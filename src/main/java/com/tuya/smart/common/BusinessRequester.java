/*
 * Sends a spoken home command as text to the cloud API tuya.m.home.speech.command, version 1.0,
 * and delivers the reply as a String to the listener.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 云端请求：家庭语音指令
 */
public class BusinessRequester extends Business {
    public void sendVoiceCommand(String command, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.home.speech.command", "1.0");
        // The request needs a logged-in session.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("command", command);
        asyncRequest(apiParams, String.class, listener);
    }
}
