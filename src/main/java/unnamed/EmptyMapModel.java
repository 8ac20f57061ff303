/*
 * Implements IMapModel with no map at all: every lifecycle and location call does nothing, initMap
 * reports failure, and getLocationInfo and getMapFragment return null. MapPresenter installs it
 * when no map service is registered, so callers of getMapFragment must cope with null.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.mvp.model.IMapModel;

public class EmptyMapModel implements IMapModel {
    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public boolean initMap() {
        return false;
    }

    @Override
    public void startLocationUpdates() {

    }

    @Override
    public void relocate() {

    }

    @Override
    public LocationInfo getLocationInfo() {
        return null;
    }

    @Override
    public Fragment getMapFragment() {
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }
}
