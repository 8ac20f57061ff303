/*
 * Bridge methods that page JavaScript calls to show a toast or to show or hide loading. All the
 * work is handed to the given handler, because JavascriptInterface methods run on a background
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * JS 接口 Toast：提示文字、加载中
 */
public class ToastJsApi {
    private final Handler handler;

    public ToastJsApi(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void show(final Object args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // args must be JSON object text with a 'message' field.
                Toast.makeText(AppContextHolder.getContext(), JSONObject.parseObject(args.toString()).getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void showLoading(Object args) {
        // Loading is shown and hidden by the handler's owner through messages 21 and 22; each
        // message carries args wrapped in a Result.
        handler.sendMessage(handler.obtainMessage(21, new Result(args)));
    }

    @JavascriptInterface
    public void hideLoading(Object args) {
        handler.sendMessage(handler.obtainMessage(22, new Result(args)));
    }
}
