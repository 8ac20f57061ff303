/*
 * Lets the user pick a place by panning a Google map, with the camera centre as the chosen spot.
 * onCreate builds the views, the toolbar and the presenter, and asks for the map. onResume reads
 * the last known location, which onMapReady passes to the presenter once. Camera moves show a grey
 * placeholder, camera idle asks the presenter for the city name after a delay, and the next menu
 * item confirms the location and closes the screen.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IPlaceLocationView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;

import unnamed.PlaceLocationPresenter;

public class PlaceLocationActivity extends BaseActivity implements Handler.Callback, OnMapReadyCallback, IPlaceLocationView {
    private static final String TAG = "PlaceLocationActivity";
    private GoogleMap mGmap;
    private SupportMapFragment mapFragment;
    private FrameLayout flCityName;
    private TextView tvCityName;
    private LatLng localPosition;
    /**
     * True until the first onMapReady call, so the presenter sets up the map and the selected
     * position only once even if the callback runs again.
     */
    private boolean isFirstIn;
    private Handler mHandler;
    protected PlaceLocationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_place_location);

        initView();
        initMenu();
        initPresenter();

        // This main-looper handler is only used to delay city-name lookups; handleMessage returns
        // false, so it handles no messages itself.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so localPosition follows the latest location the manager holds.
        getLocation();
    }

    protected void initView() {
        isFirstIn = true;
        flCityName = (FrameLayout) findViewById(R.id.fl_city_name);
        flCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvCityName = (TextView) findViewById(R.id.tv_location_name);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_place_location);

        // onMapReady arrives later through this callback and uses mPresenter, so the presenter
        // must exist before the map is ready.
        mapFragment.getMapAsync(this);
    }

    protected void initMenu() {
        initToolbar();

        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The presenter confirms the location before onBackPressed closes the screen.
                mPresenter.confirmLocation();

                onBackPressed();

                return true;
            }
        });
    }

    protected void initPresenter() {
        mPresenter = new PlaceLocationPresenter(this, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * When the manager has no location, localPosition keeps its earlier value, which is null
     * before any fix, so initMap may receive null.
     */
    public void getLocation() {
        LocationBean locationBean = TuyaLocationManager.getInstance(this).getLocation();

        if (locationBean != null) {
            localPosition = new LatLng(locationBean.getLat(), locationBean.getLon());
        }

    }

    @Override
    public void updateCityName(String cityName, int textColor) {
        tvCityName.setText(cityName);
        tvCityName.setTextColor(textColor);
    }


    @Override
    public void onMapReady(GoogleMap map) {
        mGmap = map;
        if (isFirstIn) {
            mPresenter.initMap(mGmap, localPosition);
            // The camera target right after initMap becomes the selected position before the user
            // moves the map.
            mPresenter.setSelectedPosition(mGmap.getCameraPosition().target);
            isFirstIn = false;
        }
        mGmap.getUiSettings().setMapToolbarEnabled(false);
        mGmap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Look up the city name for the map center once the camera has settled
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.requestCityName(mGmap.getCameraPosition().target, TuyaSdk.getApplication());
                    }
                }, 500);
            }
        });
        mGmap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // While the camera moves, the label shows the grey "getting location" text until a
                // name arrives through updateCityName.
                updateCityName(getResources().getString(R.string.getting_location),
                        getResources().getColor(R.color.gray_99));
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
