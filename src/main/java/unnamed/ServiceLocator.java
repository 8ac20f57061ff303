/*
 * Process-wide singleton that maps names to service objects.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务注册表，key 为服务接口的类名
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * This is a plain HashMap with no locking. Registering a name again replaces the earlier
     * service, and an unknown name gives null.
     */
    private final Map<String, Object> services = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void register(String name, Object service) {
        services.put(name, service);
    }

    public Object getService(String name) {
        return services.get(name);
    }

    /**
     * Performs the same lookup as getService.
     */
    public Object findService(String name) {
        return getService(name);
    }
}
