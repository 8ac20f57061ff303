/*
 * Contract for supplying React Native launch options and cleaning up afterward.
 */
package unnamed;

import android.os.Bundle;

/**
 * RN 面板的启动参数来源
 */
public interface RnLauncher {
    Bundle getLaunchOptions();

    void onDestroy();
}
