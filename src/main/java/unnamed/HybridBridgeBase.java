package unnamed;

import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;

/**
 * 服务页面 JS 接口的基类：持有页面
 */
public class HybridBridgeBase {
    protected final ServiceHybridBrowserView browserView;

    public HybridBridgeBase(ServiceHybridBrowserView browserView) {
        this.browserView = browserView;
    }
}
