/* Stand-in for the Tuya SDK's entry point: the application and the SDK's event bus, which gets the network changes. */
package com.tuya.smart.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.util.Locale;

import de.greenrobot.event.EventBus;

public class TuyaSdk {
    private static Application application;
    private static final EventBus EVENT_BUS = new EventBus();

    public static void init(Application app) {
        application = app;
        TuyaSmartNetWork.init(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EVENT_BUS.post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    /** 海外账号：手机地区不是中国 */
    public static boolean isForeginAccount() {
        return !Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    /** the phone's last known longitude ("0" when none), as the SDK keeps it for the cloud */
    public static String getLongitude() {
        android.location.Location location = lastLocation();
        return location == null ? "0" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude() {
        android.location.Location location = lastLocation();
        return location == null ? "0" : String.valueOf(location.getLatitude());
    }

    @SuppressWarnings("MissingPermission")
    private static android.location.Location lastLocation() {
        android.location.LocationManager manager = (android.location.LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                android.location.Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
