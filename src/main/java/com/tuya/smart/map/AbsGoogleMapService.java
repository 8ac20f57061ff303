/*
 * Declares what a Google map service supplies: a map model wired to the caller's handler, and
 * address lookup for a list of points; GoogleMapService implements it.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

/**
 * Google 地图服务：地图选点的地图和逆地理解析
 */
public abstract class AbsGoogleMapService {
    public abstract IMapModel getMapModel(Context context, SafeHandler handler);

    public abstract void getLocationAddress(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener);
}
