/*
 * Immutable event pairing a status number with a bundle; ConfigStepRouter.notifyStep posts it with
 * an empty bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * 网关配网状态事件：状态编号和数据
 */
public class ConfigStatusEvent {
    private final int status;
    private final Bundle bundle;

    public ConfigStatusEvent(int status, Bundle bundle) {
        this.status = status;
        this.bundle = bundle;
    }

    public int getStatus() {
        return status;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
