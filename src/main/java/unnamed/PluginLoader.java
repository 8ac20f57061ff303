/*
 * Loads optional login plugins by class name when this class is first used. Each plugin's load
 * method registers an instance under a class key, and getPlugin returns that instance.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class PluginLoader {

    private static final HashMap<Class, Object> pluginInstances = new HashMap<>(2);
    private static String pluginClassNames[] = {
            "com.tuya.smart.twitterlogin.TwitterPlugin",
            "com.tuya.smart.facebook_login.FacebookPlugin",
    };

    static {
        loadPlugins();
    }

    public static <T> T getPlugin(Class<T> pluginClass) {
        // Returns null when no plugin registered that class, for example when its plugin class was
        // not found while loading.
        return (T) pluginInstances.get(pluginClass);
    }

    private static void loadPlugins() {
        // A failure for one name prints its stack trace, and loading moves on to the next name.
        for (String pluginClassName : pluginClassNames) {
            try {
                Class<?> loadRouterClass = Class.forName(pluginClassName);
                Plugin plugin = (Plugin) loadRouterClass.newInstance();
                plugin.load();
                L.d("SocialLoginPluginManager", "loadRouter");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public static abstract class Plugin {
        public abstract void load();

        /**
         * A later registration for the same class replaces the earlier one.
         */
        protected static void register(Class pluginClass, Object instance) {
            pluginInstances.put(pluginClass, instance);
        }

    }
}
