/*
 * Public entry point of the stat module, gated by a persisted on/off switch that defaults to off.
 * init stores the application. When the switch is on, init builds a per-device file prefix, gives
 * the log writer its header and directory, registers lifecycle callbacks and starts an upload.
 * Tracking, logging and crash calls reach the analysis singletons only while the switch is on.
 * enable and disable flip the switch and bind or unbind the lifecycle callbacks.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.stat.analysis.EventAnalysis;
import com.tuya.smart.stat.analysis.LogAnalysis;

import java.util.Map;

import tuya.com.log.sdk.TuyaOutPointInterface;

/**
 * 统计组件入口
 */
public final class TuyaStat {

    public static Application application;
    private static String prefixName = "";

    /**
     * 初始化sdk
     * 默认是关闭统计和debug模式
     */
    public static void init(Application app) {
        // Stored before isEnabled is called, because StatPreferences reads the preferences through
        // this field.
        application = app;
        if(isEnabled()){
            String DEVICE_ID = PhoneUtil.getDeviceID(app);
            // For example, a device id of abc123 gives android_abc123_ followed by the fixed
            // suffix.
            prefixName = "android" + "_" + DEVICE_ID + "_" + "tuya";
            StatLogger.logDebug("TuyaStat", "prefixName ==> " + prefixName);
            TuyaOutPointInterface.setFileHeader(StatFileManager.getFileHeaderJson());
            // Log files go in a stat folder under the app's private files directory and are named
            // with the prefix above.
            TuyaOutPointInterface.initialize(
                    app.getFilesDir().getAbsolutePath() + "/" + "stat",
                    prefixName,
                    "YOUR_SECRET_KEY"
            );
            StatLifecycleRegistrar.registerLifecycle(app);
            upload();
        }
    }

    /**
     * 开启或关闭debug模式
     */
    public static void setDebug(boolean isDebug) {
        StatLogger.setDebug(isDebug);
    }

    /**
     * 查询是否是debug模式
     */
    public static boolean isDebug() {
        return StatLogger.isDebug();
    }


    /**
     * 触发上传接口
     */
    public static void upload() {
        if(isEnabled()){
            UploadScheduler.getInstance().scheduleUpload();
        }
    }

    /**
     * 上报事件，同时将数据上传
     */
    public static void trackEvent(String eventId, Map<String, String> values) {
        if(isEnabled()){
            EventAnalysis.getInstance().reportStat(eventId, values);
            // reportEvent only forwards in debug mode, so outside it this makes only the stat
            // report.
            reportEvent(eventId, values);
        }

    }

    /**
     * 上报事件，同时将数据上传
     */
    public static void trackEventAndReport(String eventId, Map<String, String> values, boolean immediate) {
        if(isEnabled()){
            EventAnalysis.getInstance().reportStat(eventId, values);
            // When immediate is false, only the stat report is made; when it is true, the event
            // also goes through reportEvent, which still needs debug mode.
            if(immediate){
                reportEvent(eventId, values);
            }
        }

    }

    /**
     * PV上报
     */
    public static void reportEvent(String eventId, Map<String, String> values) {
        // Unlike the other methods, this one checks debug mode rather than the enabled switch.
        if (isDebug()) {
            EventAnalysis.getInstance().reportEvent(eventId, values);
        }

    }

    /**
     * 日志上报
     */
    public static void logEvent(String logName, Map<String, String> logs) {
        if(isEnabled()){
            LogAnalysis.getInstance().reportError(logName, logs);
        }
    }

    /**
     * 错误信息上报
     */
    public static void logData(Map<String, String> logs) {
        if(isEnabled()){
            LogAnalysis.getInstance().reportCrash(logs);
        }
    }

    /**
     * 开启统计
     */
    public static void enable(Application application) {
        // The switch is saved before init because init reads it again through isEnabled.
        if(!isEnabled()){
            StatPreferences.putBoolean(StatPreferences.SWITCH_KEY, true);
            init(application);
        }
    }

    /**
     * 关闭统计
     */
    public static void disable() {
        if(isEnabled()){
            StatPreferences.putBoolean(StatPreferences.SWITCH_KEY, false);
            // Only the lifecycle callbacks are removed here; the stored application is kept.
            StatLifecycleRegistrar.uninstall(application);
        }
    }

    /**
     * 是否开启统计
     */
    public static boolean isEnabled() {
        // Reads the preference on every call, so a change to the switch takes effect at once.
        return  StatPreferences.getBoolean2(StatPreferences.SWITCH_KEY,false);
    }
}
