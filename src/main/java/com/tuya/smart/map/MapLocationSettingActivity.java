/*
 * Lets the user pick a location on a map and returns it. MapPresenter owns the map: this screen
 * adds its fragment, forwards lifecycle calls, and handles IMapView callbacks by disabling confirm
 * while the map moves and enabling it once an address or a ready map arrives. Confirm packs the
 * presenter's LocationInfo into the result intent with code RESULT_LOCATION.
 */
package com.tuya.smart.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.mvp.view.IMapView;

import unnamed.MapPresenter;
import unnamed.ToastUtil;

/**
 * 地图选点（路由 map_location_setting）：拖动地图选中心点，确定后带回 country/city/address/lat/lng，结果码 10001
 */
public class MapLocationSettingActivity extends BaseActivity implements IMapView {
    /**
     * A custom result code rather than RESULT_OK, so callers must check for 10001.
     */
    public static final int RESULT_LOCATION = 10001;
    private MapPresenter mapPresenter;
    private TextView tvAddress;
    private View btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_location_setting);
        tvAddress = (TextView) findViewById(R.id.tv_map_address);
        btnConfirm = findViewById(R.id.btn_map_confirm);
        // Stays disabled until the presenter reports a ready map or an address.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation();
            }
        });
        findViewById(R.id.iv_map_relocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapPresenter.checkGpsEnabled();
            }
        });
        mapPresenter = new MapPresenter(this, this);
        Fragment mapFragment = mapPresenter.getMapFragment();
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the one already added.
        if (mapFragment != null && savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before initMap runs below.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map_container, mapFragment).commitNow();
        }
        // Passes the saved bundle so the presenter can restore what saveMapState stored.
        mapPresenter.initMap(savedInstanceState);
    }

    private void confirmLocation() {
        LocationInfo info = mapPresenter.getLocationInfo();
        // With no location yet, confirm does nothing.
        if (info == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("country", info.getCountry());
        data.putExtra("city", info.getCity());
        data.putExtra("address", info.getAddress());
        data.putExtra("lat", info.getLat());
        data.putExtra("lng", info.getLng());
        setResult(RESULT_LOCATION, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapPresenter.resumeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.pauseMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that onCreate later hands to initMap.
        mapPresenter.saveMapState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapPresenter.handleLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy.
        mapPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void mapMove() {
        // Each move blocks confirm until a new address arrives, so the address shown while moving
        // is never returned.
        btnConfirm.setEnabled(false);
        tvAddress.setText(R.string.getting_location);
    }

    @Override
    public void showAddress(String address) {
        tvAddress.setText(address);
        btnConfirm.setEnabled(true);
    }

    @Override
    public void mapViewReady() {
        // A ready map enables confirm even before any address has been shown.
        btnConfirm.setEnabled(true);
    }

    @Override
    public void mapViewFail() {
        ToastUtil.showToast(this, getString(R.string.location_map_fail));
    }

    @Override
    public void noLocationGPS() {
        ToastUtil.showToast(this, getString(R.string.location_gps_off));
    }

    @Override
    protected String getPageName() {
        return "MapLocationSettingActivity";
    }
}
