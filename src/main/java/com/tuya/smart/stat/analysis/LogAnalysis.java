/*
 * Records error and crash logs through one shared instance. Both methods read the signed-in user's
 * uid, falling back to an empty string when no user is signed in, and stamp the entry with
 * TimeStampManager's current time. Each entry is wrapped in Data, which gives LogError and
 * LogCrash their own type codes, and is passed to StatFileManager's write.
 */
package com.tuya.smart.stat.analysis;

import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.stat.bean.Data;
import com.tuya.smart.stat.bean.LogCrash;
import com.tuya.smart.stat.bean.LogError;

import java.util.Map;

import unnamed.StatFileManager;

public class LogAnalysis {

    interface LogAnalysisFactory {
        LogAnalysis INSTANCE = new LogAnalysis();
    }

    public static LogAnalysis getInstance() {
        return LogAnalysisFactory.INSTANCE;
    }

    public void reportError(String eventID, Map<String, String> attr) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : "";
        LogError e = new LogError(eventID, uid, TimeStampManager.instance().getCurrentTimeStamp(), attr);
        Data<LogError> data = new Data<>(e);
        StatFileManager.getInstance().write(data);
    }

    /**
     * Unlike reportError there is no event id; the crash entry carries only uid, time and
     * attributes.
     */
    public void reportCrash(Map<String, String> attr) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : "";
        LogCrash e = new LogCrash(uid, TimeStampManager.instance().getCurrentTimeStamp(), attr);
        Data<LogCrash> data = new Data<>(e);
        StatFileManager.getInstance().write(data);
    }


}
