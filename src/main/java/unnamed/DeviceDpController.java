package unnamed;

import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 一张卡片的 dp 控制: 监听设备(或群组)上报, 更新卡片, 并下发 dp
 */
public abstract class DeviceDpController<T> {
    protected T bean;

    /**
     * Only the bean is kept; the manager and data listener are not stored here.
     */
    DeviceDpController(BaseItemDataManager<T> manager, FamilyHomeDataManager.OnDataGetListener dataListener, T bean) {
        this.bean = bean;
    }

    /** 刷新后换成新的数据 */
    public void update(T bean) {
        this.bean = bean;
    }

    /** dps: dp json, 如 {"1":true} */
    public abstract void publishDps(String dps, IResultCallback callback);

    public abstract void destroy();
}
