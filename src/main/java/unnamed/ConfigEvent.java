/*
 * Immutable event pairing a pairing step number with its bundle, posted by ConfigStepRouter on the
 * SDK event bus.
 */
package unnamed;

import android.os.Bundle;

/**
 * 配网步骤事件：步骤编号和数据
 */
public class ConfigEvent {
    private final int type;
    private final Bundle bundle;

    public ConfigEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
