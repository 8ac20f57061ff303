/*
 * Wraps a Google Maps fragment and fused location updates behind IMapModel, and reverse-geocodes
 * the camera center into a display address. initMap must succeed before location updates can
 * start: it creates the location client and request, then asks the fragment for its map, which
 * arrives in onMapReady. Location fixes center the camera once, under the shared centered flag,
 * while camera idle events geocode the target on a background executor. Progress is reported with
 * resultSuccess codes 1, 2 and 3, which MapPresenter.handleMessage turns into view calls.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.List;

public class GoogleMapModel extends BaseModel implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, OnMapReadyCallback, IMapModel {
    private SupportMapFragment mapFragment;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationResultCallback locationCallback;
    //当前显示的map
    private GoogleMap googleMap;

    /**
     * (0, 0) means no fix yet; every check below treats a zero latitude or zero longitude as
     * unknown.
     */
    private LatLng currentLatLng = new LatLng(0, 0);
    /**
     * Set once the camera has been centered on a fix or the user has moved it to a nonzero spot;
     * while true, incoming fixes no longer move the camera, and relocate clears it.
     */
    private boolean centered;

    /**
     * Empty rather than null so getLocationInfo returns empty strings before the first geocode;
     * address has no such default.
     */
    private String country = "";
    private String adminArea = "";
    private String city = "";

    private Geocoder geocoder;

    /**
     * Coordinates reported by getLocationInfo; set from the first usable fix and from each
     * successful geocode, and 0 until then.
     */
    private double latitude;
    private double longitude;
    private String address;


    /**
     * The fragment and callback exist from construction so getMapFragment works before initMap;
     * the location client and request are only created in initMap.
     */
    public GoogleMapModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        mapFragment = new SupportMapFragment();
        locationCallback = new LocationResultCallback();
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    /**
     * Returns true only when Play services report SUCCESS. For a user-resolvable error it shows
     * the services error dialog and, on dismiss, calls ActivityUtils.back on the same context,
     * which therefore has to be an Activity.
     */
    private boolean checkPlayServices(final Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog((Activity) context, result, 2404);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityUtils.back((Activity) context, 1);
                    }
                });
            }
            return false;
        }
        return true;
    }


    /**
     * Dropping these references turns later requestLocationUpdates and onPause calls into no-ops.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient = null;
            locationRequest = null;
            locationCallback = null;
        }
    }


    @Override
    public void onLowMemory() {
        if (mapFragment != null) {
            mapFragment.onLowMemory();
        }
    }

    /**
     * On failure nothing is created, so later location requests stay no-ops. On success fixes are
     * asked for every 10 s, at most every 5 s, at high accuracy, and the map is delivered later to
     * onMapReady.
     */
    @Override
    public boolean initMap() {
        if (!checkPlayServices(mContext)) {
            return false;
        }
        locationClient = LocationServices.getFusedLocationProviderClient(TuyaSdk.getApplication());
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mapFragment.getMapAsync(this);
        return true;
    }

    @Override
    public void startLocationUpdates() {
        requestLocationUpdates();
    }

    /**
     * Clearing centered lets the next usable fix move the camera again.
     */
    @Override
    public void relocate() {
        centered = false;
        requestLocationUpdates();
    }

    /**
     * Builds a fresh snapshot of the last known values; adminArea is not copied into it.
     */
    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(country);
        locationInfo.setCity(city);
        locationInfo.setAddress(address);
        locationInfo.setLng(longitude);
        locationInfo.setLat(latitude);
        return locationInfo;
    }

    @Override
    public Fragment getMapFragment() {
        return mapFragment;
    }

    /**
     * Requests updates before forwarding to the fragment; onPause removes the same callback, so
     * resume and pause are meant to come in pairs.
     */
    @Override
    public void onResume() {
        requestLocationUpdates();
        if (mapFragment != null) {
            mapFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (mapFragment != null) {
            mapFragment.onSaveInstanceState(bundle);
        }
    }


    /**
     * The my-location layer is enabled only when both fine and coarse location permission are
     * granted, and its built-in button is hidden.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        int fine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fine == PackageManager.PERMISSION_GRANTED && coarse == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // If a nonzero position is already stored but the camera has not been centered, the camera
        // jumps there at zoom 16 and the coordinates are recorded.
        if (!centered && currentLatLng.latitude != 0 && currentLatLng.longitude != 0) {
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
            centered = true;
            latitude = currentLatLng.latitude;
            longitude = currentLatLng.longitude;
        }

        this.googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) this);
        this.googleMap.setOnCameraMoveListener((GoogleMap.OnCameraMoveListener) this);

        // Callback: map ready
        resultSuccess(3, "");

    }

    /**
     * Runs each time the camera stops. A nonzero target marks the camera as centered, so after the
     * user pans, later fixes no longer pull the camera back.
     */
    @Override
    public void onCameraIdle() {
        final LatLng latLng = googleMap.getCameraPosition().target;
        if (geocoder == null) {
            geocoder = new Geocoder(mContext);
        }
        if (latLng.longitude != 0 && latLng.latitude != 0) {
            centered = true;
        }
        // Geocoder.getFromLocation blocks, so the lookup runs on the shared executor; only the
        // first result is used, and nothing is posted when none is found or an IOException occurs.
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        // country keeps whatever the geocoder returned, null included, while
                        // adminArea and city are turned into empty strings below.
                        country = address.getCountryName();
                        adminArea = address.getAdminArea();
                        city = address.getLocality();
                        // Builds the address from coarse to fine parts, and each finer part
                        // removes the coarser one it refines. Example: admin A, subAdmin S, city
                        // C, subLocality L, street T, number N, feature F gives "A ", "S ", "S C
                        // ", "S L ", "L T ", "T N ", then "T N F " with a trailing space.
                        GoogleMapModel.this.address = "";
                        String subAdminArea = address.getSubAdminArea();
                        String subLocality = address.getSubLocality();
                        String thoroughfare = address.getThoroughfare();
                        String featureName = address.getFeatureName();
                        String subThoroughfare = address.getSubThoroughfare();
                        if (TextUtils.isEmpty(adminArea)) {
                            adminArea = "";
                        } else {
                            GoogleMapModel.this.address += adminArea + " ";
                        }
                        if (TextUtils.isEmpty(subAdminArea)) {
                            subAdminArea = "";
                        } else {
                            // Parts already present in the text are not added again, so a feature
                            // name equal to the street number appears only once.
                            if (!GoogleMapModel.this.address.contains(subAdminArea)) {
                                GoogleMapModel.this.address += subAdminArea + " ";
                                if (!TextUtils.isEmpty(adminArea)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(adminArea + " ", "");
                                }
                            }
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = "";
                        } else {
                            GoogleMapModel.this.address += city + " ";
                        }
                        if (TextUtils.isEmpty(subLocality)) {
                            subLocality = "";
                        } else {
                            if (!GoogleMapModel.this.address.contains(subLocality)) {
                                GoogleMapModel.this.address += subLocality + " ";
                                if (!TextUtils.isEmpty(city)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(city + " ", "");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(thoroughfare)) {
                            GoogleMapModel.this.address += thoroughfare + " ";
                            if (!TextUtils.isEmpty(adminArea)) {
                                GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(adminArea + " ", "");
                            }
                            if (!TextUtils.isEmpty(subAdminArea)) {
                                GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(subAdminArea + " ", "");
                            }
                        }
                        if (!TextUtils.isEmpty(subThoroughfare)) {
                            if (!GoogleMapModel.this.address.contains(subThoroughfare)) {
                                GoogleMapModel.this.address += subThoroughfare + " ";
                                if (!TextUtils.isEmpty(city)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(city + " ", "");
                                }
                                if (!TextUtils.isEmpty(subLocality)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(subLocality + " ", "");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(featureName)) {
                            if (!GoogleMapModel.this.address.contains(featureName)) {
                                GoogleMapModel.this.address += featureName + " ";
                                if (!TextUtils.isEmpty(adminArea)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(adminArea + " ", "");
                                }
                                if (!TextUtils.isEmpty(subAdminArea)) {
                                    GoogleMapModel.this.address = GoogleMapModel.this.address.replaceAll(subAdminArea + " ", "");
                                }
                            }
                        }
                        // The coordinates change only once an address has been found, so they stay
                        // paired with the posted address.
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;
                        // address resolved
                        resultSuccess(1, GoogleMapModel.this.address);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posted on every camera move event; MapPresenter turns it into mapView.mapMove.
     */
    @Override
    public void onCameraMove() {
        // map moving
        resultSuccess(2, "");
    }


    /**
     * Does nothing before initMap has succeeded or after onDestroy; results are delivered on the
     * looper of the model's handler.
     */
    private void requestLocationUpdates() {
        if (locationClient != null && locationRequest != null && locationCallback != null)
            locationClient.requestLocationUpdates(locationRequest, locationCallback, mHandler.getLooper());
    }


    /**
     * Centers the camera on the first usable fix after construction or after relocate.
     */
    class LocationResultCallback extends LocationCallback {

        private LocationResultCallback() {

        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            // Once one location sets centered, the rest of this batch and later batches are
            // skipped. If the map is not ready yet, only the coordinates are stored.
            for (Location location : locationResult.getLocations()) {
                if (!centered) {
                    if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                        centered = true;
                        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        latitude = currentLatLng.latitude;
                        longitude = currentLatLng.longitude;
                        if (googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                        }

                    }
                }
            }
        }
    }

}
