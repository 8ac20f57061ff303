/*
 * Gives access to the social login plugins registered with PluginLoader; each getter returns null
 * when its plugin was not registered.
 */
package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

public class SocialLoginHelper {

    /**
     * Read once, when this class initialises. That first call also triggers PluginLoader's own
     * initialisation, and so its plugin loading, if it has not run yet.
     */
    private static final ITuyaTwitterLoginPlugin twitterPlugin = PluginLoader.getPlugin(ITuyaTwitterLoginPlugin.class);
    private static final ITuyaFacebookLoginPlugin facebookPlugin = PluginLoader.getPlugin(ITuyaFacebookLoginPlugin.class);

    public static ITuyaTwitterLogin getTwitterLogin() {
        if (twitterPlugin == null) return null;
        return twitterPlugin.getTwitterLogin();
    }

    public static ITuyaFacebookLogin getFacebookLogin() {
        if (facebookPlugin == null) return null;
        return facebookPlugin.getFacebookLogin();
    }

}
