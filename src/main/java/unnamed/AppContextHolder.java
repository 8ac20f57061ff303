package unnamed;

import android.app.Application;
import android.content.Context;

import com.syteno.stencil.manager.FamilyManager;

/**
 * 全局 application 持有者，模块服务从 ServiceLocator 查找
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static ServiceLocator getServiceLocator() {
        return ServiceLocator.getInstance();
    }

    public Object getService(String name) {
        return ServiceLocator.getInstance().getService(name);
    }

    public Object findServiceByKey(String name) {
        return getService(name);
    }

    public Object findServiceByName(String name) {
        return getService(name);
    }

    /** 当前家庭 id */
    public static long getHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }
}
