/* Stand-in for the Tuya home SDK's voice command interface of a home. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaHomeSpeech {
    /** sends the spoken command; the callback gets the cloud's answer */
    void sendVoiceCommand(String command, ITuyaDataCallback<String> callback);
}
