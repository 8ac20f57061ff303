/*
 * Singleton that caches the phone's last known position as a LocationBean. updateLocaltion asks
 * the system for a stored fix. getLocation returns whatever the last update left and never starts
 * a new lookup.
 */
package com.syteno.stencil.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.syteno.stencil.bean.location.LocationBean;

/**
 * 手机位置：系统最近一次的定位
 */
public class TuyaLocationManager {
    private static TuyaLocationManager instance;
    private final Context context;
    private LocationBean location;

    private TuyaLocationManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to a
        // caller's Activity; contexts passed to later getInstance calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized TuyaLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TuyaLocationManager(context);
        }
        return instance;
    }

    /** 最近的位置，没有时为 null */
    public LocationBean getLocation() {
        return location;
    }

    /** 从系统取最近一次的定位 */
    @SuppressLint("MissingPermission")
    public void updateLocaltion() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // Only enabled providers are checked, in the order the system returns them. The first
            // one with a fix wins; if none has a fix, the previous location is kept unchanged.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    location = new LocationBean();
                    location.setLat(last.getLatitude());
                    location.setLon(last.getLongitude());
                    return;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the cached position is cleared rather than left in
            // place.
            location = null;
        }
    }
}
