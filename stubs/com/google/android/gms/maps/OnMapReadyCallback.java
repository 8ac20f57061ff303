/* Stand-in for Google Maps' OnMapReadyCallback (maps 16 is not served). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
