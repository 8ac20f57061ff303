/*
 * Backs a city picker. It requests the place list for the user's country code and, when a location
 * is known, the place at that location, both through a GeoCodePresenter that reports back on
 * mHandler. handleMessage marks the previously selected city, remembers the located place and
 * shows errors as toasts. Choosing a place posts it as an event and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.view.IPlaceChooseView;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.location.TuyaLocationManager;

import java.util.ArrayList;

public class PlaceChoosePresenter extends BasePresenter {
    private final IPlaceChooseView view;
    private final Context context;
    private GeoCodePresenter placeModel;
    private PlaceFacadeBean currentPlace;
    private String selectedCityId;

    public PlaceChoosePresenter(Context context, IPlaceChooseView view) {
        this.context = context;
        this.view = view;
        placeModel = new GeoCodePresenter(this.context, mHandler);
        // The context must be an Activity. The extra holds the previously selected city id as
        // decimal text.
        selectedCityId = ((Activity) context).getIntent().getStringExtra("intent_select_city_index");
    }

    public void requestPlaces() {
        // Falls back to "cn" both by default and when an empty code comes back.
        String countryCode = TuyaUtil.getCountryCode(context, "cn");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "cn";
        }
        placeModel.requestPlaceList(countryCode);
        LocationBean locationBean = TuyaLocationManager.getInstance(context).getLocation();
        if (locationBean != null) {
            placeModel.requestLocationPlace(String.valueOf(locationBean.getLon()), String.valueOf(locationBean.getLat()));
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The located place is kept so that chooseCurrentPlace can select it later.
            case 2:
                currentPlace = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                view.setLocationCityName(currentPlace);
                break;
            case 4:
                ArrayList<PlaceFacadeBean> places = (ArrayList<PlaceFacadeBean>) ((Result) msg.obj).getObj();
                // The saved id is parsed once and compared with each city id; for example, "1001"
                // marks every place whose city id is 1001.
                if (!TextUtils.isEmpty(selectedCityId)) {
                    long longId = Long.parseLong(selectedCityId);
                    for (PlaceFacadeBean placeBean : places) {
                        if (longId == placeBean.getCityId()) {
                            placeBean.setChoose(true);
                        }
                    }
                }
                view.updatePlaceList(places);
                break;
            case 1:
            case 3:
                view.showToast(((Result) msg.obj).getError());
                break;

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placeModel.onDestroy();
    }

    public void choosePlace(PlaceFacadeBean placeFacade) {
        EventSender.placeChoose(placeFacade);
        view.finishActivity();
    }

    /**
     * Does nothing until a located place has arrived.
     */
    public void chooseCurrentPlace() {
        if (this.currentPlace != null) {
            choosePlace(currentPlace);
        }
    }

}
