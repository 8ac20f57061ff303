/*
 * Plugin entry point that returns a new TwitterLoginImpl on each getTwitterLogin call, with
 * nothing cached.
 */
package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

public class TwitterLoginPluginImpl implements ITuyaTwitterLoginPlugin {
    @Override
    public ITuyaTwitterLogin getTwitterLogin() {
        return new TwitterLoginImpl();
    }
}
