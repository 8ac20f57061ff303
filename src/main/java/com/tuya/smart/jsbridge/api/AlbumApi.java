/*
 * JavaScript bridge object for picking an album image. It hands the page's completion handler to
 * the host and posts a message so the host can pick the image and answer through that handler.
 */
package com.tuya.smart.jsbridge.api;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

import wendu.dsbridge.CompletionHandler;

/**
 * JS 接口 Image：从相册选图上传，结果经回调交回页面
 */
public class AlbumApi {
    private final Handler handler;
    private final ImageApiCallBack callBack;

    public interface ImageApiCallBack {
        void sendHandler(CompletionHandler<String> handler);
    }

    public AlbumApi(Handler handler, ImageApiCallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    /**
     * The annotation exposes this method to page scripts.
     */
    @JavascriptInterface
    public void chooseImage(Object args, CompletionHandler<String> completion) {
        // The completion is handed over before the message is posted, so the host already holds it
        // when message 31 is handled.
        callBack.sendHandler(completion);
        // The raw JavaScript arguments are wrapped in a Result and sent as what-code 31 to the
        // host's handler.
        handler.sendMessage(handler.obtainMessage(31, new Result(args)));
    }
}
