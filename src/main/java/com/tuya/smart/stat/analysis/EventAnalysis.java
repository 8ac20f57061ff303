/*
 * Builds analytics records and hands them to the shared StatFileManager singleton for storage.
 * reportStat and reportPv look up the signed-in user, use an empty uid when none is signed in, and
 * stamp the record with TimeStampManager's current time. They then wrap it in Data, so its type
 * code comes from its class, and call write. reportEvent instead fills a StatEvent whose log is
 * the attribute map passed through MapEncoder, and calls insertEvent.
 */
package com.tuya.smart.stat.analysis;

import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.stat.bean.Data;
import com.tuya.smart.stat.bean.EventPv;
import com.tuya.smart.stat.bean.EventStat;

import java.util.Map;

import unnamed.MapEncoder;
import unnamed.StatEvent;
import unnamed.StatFileManager;

public class EventAnalysis {
    private MapEncoder mapEncoder = new MapEncoder();

    /**
     * Holder interface whose implicitly static constant is created once, when getInstance first
     * touches it, so every caller gets the same instance.
     */
    interface EventAnalysisFactory {
        EventAnalysis INSTANCE = new EventAnalysis();
    }

    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.INSTANCE;
    }

    public void reportStat(String eventID, Map<String, String> attr) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : "";
        EventStat e = new EventStat(eventID, uid, TimeStampManager.instance().getCurrentTimeStamp(), attr);
        Data<EventStat> data = new Data<>(e);
        StatFileManager.getInstance().write(data);
    }

    public void reportPv(String pvID, Map<String, String> attr) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : "";
        EventPv e = new EventPv(pvID, uid, TimeStampManager.instance().getCurrentTimeStamp(), attr);
        Data<EventPv> data = new Data<>(e);
        StatFileManager.getInstance().write(data);
    }

    public void reportEvent(String eventID, Map<String, String> attr) {
        StatEvent statEvent = new StatEvent();
        statEvent.setEventId(eventID);
        statEvent.setTimestamp(TimeStampManager.instance().getCurrentTimeStamp());
        statEvent.setLog(mapEncoder.encode(attr));
        StatFileManager.getInstance().insertEvent(statEvent);
    }


}
