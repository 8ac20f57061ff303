/*
 * Implements the Google map service: the map model is GoogleMapModel, and addresses come from the
 * platform Geocoder, one lookup per point, delivered together in a single callback.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.GoogleMapModel;

/**
 * Google 地图服务：地图为 GoogleMapModel，地址由系统 Geocoder 解析
 */
public class GoogleMapService extends AbsGoogleMapService {

    @Override
    public IMapModel getMapModel(Context context, SafeHandler handler) {
        return new GoogleMapModel(context, handler);
    }

    @Override
    public void getLocationAddress(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        Geocoder geocoder = new Geocoder(activity);
        List<String> addresses = new ArrayList<>();
        for (TuyaLatLonPoint point : points) {
            // Empty string stands for a point with no address or a failed lookup, so the result
            // keeps one entry per point in input order.
            String line = "";
            try {
                // Asks for at most one match; this Geocoder call blocks the calling thread while
                // it looks up.
                List<Address> found = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    line = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            addresses.add(line);
        }
        // Called once after all points, e.g. two points where the second lookup fails yield the
        // first line and "".
        listener.onGeocodeSearched(addresses);
    }
}
