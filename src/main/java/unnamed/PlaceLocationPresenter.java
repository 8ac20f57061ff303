/*
 * Resolves the city under a map point. requestCityName clears the previous choice and starts a
 * reverse-geocode; the reply arrives in handleMessage and is shown in the view. confirmLocation
 * publishes the place only after a successful lookup, so a confirm before a reply or after an
 * error sends nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.event.EventSender;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IPlaceLocationView;

/**
 * 地图选城市：地图中心点所在的城市，确定后作为选中的城市发出
 */
public class PlaceLocationPresenter extends BasePresenter {
    private final Context context;
    private final IPlaceLocationView view;
    private final GeoCodePresenter geoCode;
    private LatLng selectedPosition;
    private PlaceFacadeBean selectedPlace;

    public PlaceLocationPresenter(Context context, IPlaceLocationView view) {
        this.context = context;
        this.view = view;
        geoCode = new GeoCodePresenter(context, mHandler);
    }

    /** 地图移到当前位置 */
    public void initMap(GoogleMap map, LatLng localPosition) {
        // With no known location, the camera is left where it is.
        if (localPosition != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(localPosition, 10));
        }
    }

    public void setSelectedPosition(LatLng position) {
        selectedPosition = position;
    }

    /** 查询该点所在的城市 */
    public void requestCityName(LatLng position, Context context) {
        selectedPosition = position;
        // Cleared so that a confirm made while the new lookup is pending cannot send the previous
        // city.
        selectedPlace = null;
        // Arguments are passed longitude first, then latitude, as decimal strings.
        geoCode.reverseGeocode(String.valueOf(position.longitude), String.valueOf(position.latitude));
    }

    public void confirmLocation() {
        if (selectedPlace != null) {
            EventSender.placeChoose(selectedPlace);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Code 2 is a successful lookup; its place becomes the one that confirmLocation
                // sends.
                selectedPlace = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                view.updateCityName(selectedPlace.getCity(), Color.BLACK);
                break;
            case 1:
                // Code 1 shows the error text in gray in place of a city name.
                view.updateCityName(((Result) msg.obj).getError(), context.getResources().getColor(R.color.gray_99));
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        geoCode.onDestroy();
    }
}
