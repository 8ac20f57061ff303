/*
 * Looks up addresses for a list of coordinate points through whichever map service is registered,
 * and reports the results to the given listener.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class MapGeocodeService {

    public void locateWithGoogle(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener){
        AbsGoogleMapService mapService = (AbsGoogleMapService)ServiceLocator.getInstance().getService(AbsGoogleMapService.class.getName());
        // If no Google map service is registered, the request is dropped and this method never
        // calls the listener.
        if(mapService!=null) {
            mapService.getLocationAddress(activity, points, listener);
        }
    }

    public void locateWithAmap(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener){
        AbsAmapService mapService = (AbsAmapService) ServiceLocator.getInstance().getService(AbsAmapService.class.getName());
        // Google handles the request when the Amap service is missing or the account is foreign.
        // Amap handles it only otherwise.
        if(mapService== null) {
            locateWithGoogle(activity,points,listener);
        }else{
            //海外账号使用google地图
            if(TuyaSdk.isForeginAccount()){
                locateWithGoogle(activity,points,listener);
            }else {
                mapService.getLocationAddress(activity, points, listener);
            }
        }
    }

}
