/*
 * Lazily created single instance that returns the device-list page held by MistConfigManager.
 */
package unnamed;

import com.tuya.smart.mistbase.bean.PageBean;

/**
 * 首页设备列表的 MIST 页面（dev_list）
 */
public class MistPageManager {

    private static MistPageManager instance;

    public static MistPageManager getInstance() {
        if (instance == null) {
            instance = new MistPageManager();
        }
        return instance;
    }

    /**
     * dev_list 页，配置须已由 MistConfigManager.loadConfig 读入
     */
    public PageBean getPageBean() {
        // Looks the page up on every call rather than caching it.
        return MistConfigManager.getInstance().getDevListPage();
    }
}
