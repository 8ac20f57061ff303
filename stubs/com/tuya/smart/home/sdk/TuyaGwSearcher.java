/*
 * Stand-in for the Tuya SDK's search for gateways on the local network: the gateways announcing
 * themselves on the phone's network are its state (addOnLan/clearLan); a search reports each of
 * them on the main looper, a second after it starts.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.IGwSearchListener;

import java.util.ArrayList;
import java.util.List;

public class TuyaGwSearcher {
    private static final List<HgwBean> LAN = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** a gateway announcing itself on the local network */
    public static void addOnLan(String gwId, String productKey, String version) {
        HgwBean bean = new HgwBean();
        bean.gwId = gwId;
        bean.productKey = productKey;
        bean.version = version;
        LAN.add(bean);
    }

    public static void clearLan() {
        LAN.clear();
    }

    public void registerGwSearchListener(final IGwSearchListener listener) {
        for (final HgwBean bean : new ArrayList<>(LAN)) {
            handler.postDelayed(() -> listener.onDevResponse(bean), 1000);
        }
    }

    public void unRegisterGwSearchListener() {
        handler.removeCallbacksAndMessages(null);
    }
}
