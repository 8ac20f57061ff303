/* Stand-in for Google Maps' LatLngBounds (maps 16 is not served): the south-west and north-east corners. */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        // This is a plain average, so bounds from 170 to -170 centre on 0 here, not on the 180th
        // meridian as in Google Maps.
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }
}
