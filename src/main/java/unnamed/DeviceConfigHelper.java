/*
 * Holds a page's Handler so that, when the page is destroyed, every pending message and callback
 * posted to that handler is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * 配网页面辅助：页面销毁时清掉它的 handler 上未执行的任务
 */
public class DeviceConfigHelper {
    private final Context context;
    private final Handler handler;

    public DeviceConfigHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
