/*
 * Screen-side callbacks for map events: movement, a resolved address, map ready or failed, and no
 * GPS location.
 */
package com.tuya.smart.map.mvp.view;

public interface IMapView {
    void mapMove();

    void showAddress(String address);

    void mapViewReady();

    void mapViewFail();

    void noLocationGPS();
}
