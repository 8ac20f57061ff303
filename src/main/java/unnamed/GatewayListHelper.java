/*
 * Passes gateways between pages through one static list and an optional callback that
 * setGatewayList runs after each replacement.
 */
package unnamed;

import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描页找到的网关，交给网关列表页
 */
public class GatewayListHelper {
    private static final List<GwInfoBean> gatewayList = new ArrayList<>();
    private static Runnable listener;

    public static void setGatewayList(List<GwInfoBean> list) {
        // Copies the given items into the shared list, so callers already holding that list see
        // the new contents.
        gatewayList.clear();
        gatewayList.addAll(list);
        if (listener != null) {
            listener.run();
        }
    }

    public static List<GwInfoBean> getGatewayList() {
        return gatewayList;
    }

    /** 列表更新时通知（null 取消） */
    public static void setListener(Runnable runnable) {
        listener = runnable;
    }
}
