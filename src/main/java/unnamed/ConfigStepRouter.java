/*
 * Posts pairing step and status events on the SDK event bus; goToStep and notifyStep attach a
 * fresh empty bundle, so their receivers get a non-null one.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * 配网步骤路由：把步骤发给配网页面
 */
public class ConfigStepRouter {

    public static void goToStep(int step) {
        goToStepWithBundle(step, new Bundle());
    }

    public static void goToStepWithBundle(int step, Bundle bundle) {
        TuyaSdk.getEventBus().post(new ConfigEvent(step, bundle));
    }

    /** 网关子设备配网状态 */
    public static void notifyStep(int step) {
        TuyaSdk.getEventBus().post(new ConfigStatusEvent(step, new Bundle()));
    }
}
