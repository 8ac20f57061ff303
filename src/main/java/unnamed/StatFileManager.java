/*
 * Serialises events to JSON and hands them to TuyaOutPointInterface for the local log files, and
 * inserts StatEvent rows through the DAO. It also builds a file header of device and app details,
 * caches it once and serves it as JSON. TuyaStat.init asks for the header JSON before it
 * initialises the log writer, so the header reflects the network module's context and values at
 * that moment.
 */
package unnamed;

import android.os.Build;
import android.util.DisplayMetrics;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.stat.bean.Data;
import com.tuya.smart.stat.bean.FileHeader;

import tuya.com.log.sdk.TuyaOutPointInterface;

/**
 * 文件读写管理
 */
public class StatFileManager {

    private static StatFileManager INSTANCE = new StatFileManager();
    /**
     * Filled on the first getFileHeader call and never rebuilt afterwards, so it keeps the
     * language, time zone and screen values read at that time.
     */
    private static FileHeader fileHeader;
    private static JsonSerializer serializer = new JsonSerializer();

    public static StatFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * 将一个事件写入到本地文件
     */
    public void write(Data data) {
        String content = serializer.serialize(data);
        StatLogger.logDebug("FileCore", "写入事件 ==> " + content);
        TuyaOutPointInterface.write(content);
    }

    /**
     * 将事件写入数据库
     */
    public void insertEvent(StatEvent event) {
        StatEventDao.insert(event);
    }


    public static FileHeader buildFileHeader() {
        // Reads from TuyaSmartNetWork's static app context, so that context must already be set
        // when the header is first built.
        String deviceId = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);
        String appId = TuyaSmartNetWork.mAppId;
        String model = Build.MODEL;
        String platform = "Android";
        String osVersion = Build.VERSION.RELEASE;
        String language = TuyaUtil.getLang(TuyaSmartNetWork.mAppContext);
        String appVersionName = DeviceInfoHelper.getAppVersionName(TuyaSmartNetWork.mAppContext);
        String appVersionCode = String.valueOf(DeviceInfoHelper.getAppVersionCode(TuyaSmartNetWork.mAppContext));
        String realChannelId = DeviceInfoHelper.getChannel(TuyaSmartNetWork.getAppContext());
        String packageType = String.valueOf(DeviceInfoHelper.getPackageType(TuyaSmartNetWork.getAppContext()));
        String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String timezoneId = TyCommonUtil.getTimeZoneId();
        String app_key = TuyaSmartNetWork.getTtid();
        String user_agent = DeviceInfoHelper.getUserAgent();
        // Screen size is written as width*height in pixels, for example 1080*2340, and density as
        // its dpi number, for example 440.
        DisplayMetrics metrics = TuyaSmartNetWork.mAppContext.getResources().getDisplayMetrics();
        // Argument order must match the FileHeader constructor; the last field is passed as null.
        return new FileHeader(deviceId, appId, platform, model,
                osVersion, language, metrics.widthPixels + "*" + metrics.heightPixels, String.valueOf(metrics.densityDpi),
                appVersionName, appVersionCode, apiLevel, timezoneId, app_key, null);
    }

    /**
     * 获取header 信息
     */
    public synchronized static FileHeader getFileHeader() {
        // The method is synchronized, so callers arriving together still build the header only
        // once.
        if (fileHeader == null) {
            fileHeader = buildFileHeader();
        }
        return fileHeader;
    }


    /**
     * 获取文件header json
     */
    public static String getFileHeaderJson() {
        FileHeader header = getFileHeader();
        String content = serializer.serialize(header);
        StatLogger.logDebug("FileCore", "获取头文件 ==> " + content);
        return content;
    }
}
