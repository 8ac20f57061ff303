/*
 * Chooses the IMapModel for the location picker, forwards the host's lifecycle calls and the
 * view's requests to it, and turns handler messages from the model into IMapView calls. Foreign
 * accounts get the AbsGoogleMapService model; others prefer AbsAmapService and fall back to the
 * Google service. A missing map key shows a toast but the model is still used; with no service at
 * all, EmptyMapModel is installed so later calls never meet a null model.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.R;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.view.IMapView;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * 地图选择器地图相关
 *
 */
public class MapPresenter extends BasePresenter {
    private IMapModel mapModel;
    private IMapView mapView;
    private Context context;


    public MapPresenter(Context context, IMapView iMapView) {
        super(context);
        this.context = context;
        // Foreign accounts never try AbsAmapService; if no Google service is registered, mapModel
        // stays null here and the fallback below applies.
        if (TuyaSdk.isForeginAccount()) {
            AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) ServiceLocator.getInstance().getService(AbsGoogleMapService.class.getName());
            if(absGoogleMapService != null) {
                mapModel = absGoogleMapService.getMapModel(context, mHandler);
                if (isGoogleKeyMissing()) {
                    ToastUtil.showToast(this.context, this.context.getString(R.string.location_map_key_null));
                }
            }
        } else {
            AbsAmapService absAmapService = (AbsAmapService) ServiceLocator.getInstance().getService(AbsAmapService.class.getName());
            if(absAmapService != null) {
                mapModel = absAmapService.getMapModel(context, mHandler);
                if(isAmapKeyMissing()) {
                    ToastUtil.showToast(this.context, this.context.getString(R.string.location_map_key_null));
                }
            } else {
                AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) ServiceLocator.getInstance().getService(AbsGoogleMapService.class.getName());
                if(absGoogleMapService != null) {
                    mapModel = absGoogleMapService.getMapModel(context, mHandler);
                    if (isGoogleKeyMissing()) {
                        ToastUtil.showToast(this.context, this.context.getString(R.string.location_map_key_null));
                    }
                }
            }
        }
        // Guarantees mapModel is non-null for every method below.
        if(mapModel == null) {
            mapModel = new EmptyMapModel();
            ToastUtil.showToast(this.context, this.context.getString(R.string.location_map_key_null));
        }
        this.mapView = iMapView;
    }

    /**
     * Reads the key from application meta-data; returns true when metaData or the key is absent or
     * empty, and false when the application info can't be read.
     */
    private boolean isAmapKeyMissing() {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null)
                return false;
            String msg = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString("com.amap.api.v2.apikey");
            return TextUtils.isEmpty(msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Treats the resource value "error" or an empty string as a missing key.
     */
    private boolean isGoogleKeyMissing() {
        return TextUtils.equals(context.getString(R.string.google_maps_key), "error") || TextUtils.isEmpty(context.getString(R.string.google_maps_key));
    }

    public Fragment getMapFragment() {
        return mapModel.getMapFragment();
    }

    /**
     * 如果当前gps开关没开.则提示用户
     */
    public void checkGpsEnabled() {
        // Only the GPS provider is checked; when it is off the view is told instead of relocating.
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enabled) {
            mapModel.relocate();
        } else {
            mapView.noLocationGPS();
        }
    }

    public LocationInfo getLocationInfo() {
        return mapModel.getLocationInfo();
    }

    /**
     * onCreate is forwarded whether or not initMap reports success.
     */
    public void initMap(Bundle savedInstanceState) {
        mapModel.initMap();
        mapModel.onCreate(savedInstanceState);
    }


    public void resumeMap() {
        mapModel.onResume();
        mapModel.startLocationUpdates();
    }

    public void pauseMap() {
        mapModel.onPause();
    }

    public void saveMapState(Bundle outState) {
        mapModel.onSaveInstanceState(outState);
    }

    public void handleLowMemory() {
        mapModel.onLowMemory();
    }


    /**
     * The base presenter is torn down before the model is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapModel.onDestroy();
    }

    /**
     * Codes match the resultSuccess calls in the map model. Code 1 expects msg.obj to be a Result
     * whose obj is the address string; every message, handled or not, is then passed to the
     * superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 2: // map moving
                mapView.mapMove();
                break;
            case 1: // address resolved
                result = (Result) msg.obj;
                mapView.showAddress((String) result.obj);
                break;
            case 3: // map ready
                mapView.mapViewReady();
                break;
            case 4: // map failed
                mapView.mapViewFail();
                break;
        }
        return super.handleMessage(msg);
    }

}
