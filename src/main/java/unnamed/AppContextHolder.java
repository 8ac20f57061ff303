/*
 * Gives global access to the Application and to helpers shared by the device and scene code. init
 * must run with the Application before any context getter, since all three getters return the same
 * static field, which is null until then. All service lookups go to ServiceLocator by name, and
 * both home-id getters read the current home from FamilyManager. getSchemaMap parses a device's
 * schema extension JSON into a map keyed by dp id, and the isX checks query that map for a dp's
 * input type.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局 application 持有者，模块服务从 ServiceLocator 查找
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * Set only by init and returned unchanged by getContext, getAppContext and getApplication.
     */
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

    /**
     * findServiceByKey and findServiceByName run the same lookup as getService, so keys and names
     * share one namespace.
     */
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


    // 场景模块的全局工具：当前家庭等
    public static long getCurrentHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }

    /** 任务能否由网关在本地执行：只有设备数据点下发 */
    public static boolean supportsLocalExecution(SceneTask task) {
        // equals is called on the literal, so a null executor gives false rather than throwing.
        return "dpIssue".equals(task.getActionExecutor());
    }

    /** 设备各 dp 的扩展（显示方式），按 dp id */
    public static Map<String, SchemaExt> getSchemaMap(DeviceBean deviceBean) {
        Map<String, SchemaExt> map = new HashMap<>();
        // A null device or an empty extension gives an empty, modifiable map instead of null, so
        // callers can look up dp ids without checks.
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getSchemaExt())) {
            return map;
        }
        // Each array element is keyed by its numeric id as a string, for example id 101 under
        // "101"; a later entry with the same id replaces the earlier one.
        for (SchemaExt ext : JSON.parseArray(deviceBean.getSchemaExt(), SchemaExt.class)) {
            map.put(String.valueOf(ext.getId()), ext);
        }
        return map;
    }

    /**
     * Gives false when the map is null, when the dp has no entry, or when its input type differs
     * from inputType.
     */
    private static boolean isInputType(Map<String, SchemaExt> schemaMap, String dpId, String inputType) {
        SchemaExt ext = schemaMap == null ? null : schemaMap.get(dpId);
        return ext != null && inputType.equals(ext.getInputType());
    }

    /** 秒数按时、分、秒显示的 dp */
    public static boolean isSecondToHour(Map<String, SchemaExt> schemaMap, String dpId) {
        return isInputType(schemaMap, dpId, "countdown");
    }

    /** 按开关显示的 dp */
    public static boolean isBoolDp(Map<String, SchemaExt> schemaMap, String dpId) {
        return isInputType(schemaMap, dpId, "bool");
    }

    /** 百分比显示（0% 起） */
    static boolean isPercentDp(Map<String, SchemaExt> schemaMap, String dpId) {
        return isInputType(schemaMap, dpId, "percent");
    }

    /** 百分比显示（1% 起） */
    static boolean isPercent1Dp(Map<String, SchemaExt> schemaMap, String dpId) {
        return isInputType(schemaMap, dpId, "percent1");
    }

    /** 应用 manifest 中的 meta-data */
    public static String getMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Gives null when the manifest has no meta-data block, when the key is absent, or when
            // the value is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String[] toStringArray(List<String> list) {
        return list.toArray(new String[0]);
    }
}
