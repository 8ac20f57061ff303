package unnamed;

import com.tuya.android.mist.api.Config;
import com.tuya.smart.mistbase.config.DemoClientInfoProvider;
import com.tuya.smart.mistbase.config.DemoEncryptProvider;
import com.tuya.smart.mistbase.config.DemoResProvider;

/**
 * Replaces each provider with a demo implementation; logger is left null and the monitor discards
 * every event.
 */
public class DemoConfig extends Config {

    public void setupProviders() {
//        对接的时候：自定义的 ClientInfoProvider 默认由DemoClientInfoProvider 换成 自己的实现类
        clientInfoProvider = new DemoClientInfoProvider();

//        对接的时候：自定义的 ResProvider 默认由DemoResProvider 换成 自己的实现类
        resProvider = new DemoResProvider();

//        对接的时候：自定义的 EncryptProvider 默认由DemoEncryptProvider 换成 自己的实现类
        encryptProvider = new DemoEncryptProvider();

        monitor = new DemoMonitor();

        logger = null;
    }

    @Override
    public boolean isDebug() {
        // Always reports debug mode.
        return true;
    }

}
