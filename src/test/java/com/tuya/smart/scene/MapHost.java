package com.tuya.smart.scene;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** What a phone has and the host lacks: Google Play services, and a geocoder that knows the places a test names. */
public class MapHost {
    /**
     * Shared by every test in the run, so a test clears and refills it first. Left empty, the
     * geocoder returns an empty list.
     */
    static final List<Address> PLACES = new ArrayList<>();

    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Reports Play services as present, so code that checks availability goes on to use
            // them.
            return ConnectionResult.SUCCESS;
        }
    }

    /** the place nearest the point asked about */
    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>(PLACES);
            // Orders by straight-line distance in degrees, not metres. A place exactly at the
            // point scores 0 and comes first.
            found.sort((a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
            // A maxResults above the list size is capped at the size, and 0 gives an empty list.
            return found.subList(0, Math.min(maxResults, found.size()));
        }

        private static double distance(Address a, double latitude, double longitude) {
            return Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude);
        }
    }
}
