/*
 * Exposes a JavaScript method that wraps its argument in a Result and posts it as message 41 to
 * the given handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * JS 接口 phone：电话号码的拨打、复制、存为联系人
 */
public class PhoneJsApi {
    private final Handler handler;

    public PhoneJsApi(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void handlePhoneNumber(Object args) {
        // JavaScript interface calls arrive off the main thread, so the work is handed to the
        // handler's thread.
        handler.sendMessage(handler.obtainMessage(41, new Result(args)));
    }
}
