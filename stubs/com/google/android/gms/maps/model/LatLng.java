/* Stand-in for Google Maps' LatLng (maps 16 is not served): a point on the map. */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Both values are stored as given, while Google Maps clamps latitude to ±90 and wraps
        // longitude into [-180, 180).
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
