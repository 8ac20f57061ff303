/*
 * Edits the effective-period precondition of a scene: a time window with start, end, time zone,
 * repeat days and a city. The constructor takes the first precondition of the editing scene, or
 * the manager's first precondition for the scene id when the scene has none. It then fills the
 * view from that precondition and registers on the event bus for location and place-choice events.
 * A city can come from a map picker result, a place-chooser event or reverse geocoding through
 * GeoCodePresenter, which answers via this presenter's handler; each of these ends in applyPlace,
 * which sets cityId and cityName. saveCondition builds a fresh timeCheck precondition from those
 * fields and the view's times.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.PlaceChooseActivity;
import com.tuya.smart.scene.house.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.scene.house.view.IEffectivePeriodView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.event.type.LocationEventModel;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;

public class EffectivePeriodPresenter extends BasePresenter implements LocationUpdateEvent, PlaceChooseEvent {

    private Activity activity;
    private IEffectivePeriodView view;
    private PreCondition preCondition;
    private GeoCodePresenter geoCode;

    /**
     * Repeat-day string, read from the precondition and replaced by the day picker's result.
     */
    private String loops = "";


    private String cityId = "";
    private String cityName = "";

    private String sceneId = "";

    /**
     * Place built from the map picker result; its non-empty city name overrides the geocoded name
     * in applyPlace.
     */
    private PlaceFacadeBean selectedPlace;

    public EffectivePeriodPresenter(Activity activity, IEffectivePeriodView view) {
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        sceneId = this.activity.getIntent().getStringExtra("extra_scene_id");
        List<PreCondition> preConditions = SceneDataModelManager.getInstance().getEditingScene().preConditions;
        if (preConditions != null && preConditions.size() > 0) {
            preCondition = preConditions.get(0);
        } else {
            // Falls back to the manager's preconditions for this scene id; that list must hold at
            // least one entry.
            preCondition = (PreCondition) SceneDataModelManager.getInstance().getPreConditions(sceneId).get(0);
        }

        geoCode = new GeoCodePresenter(activity, mHandler);
        loadCondition();
    }

    private void loadCondition() {
        cityId = preCondition.getExpr().getCityId();
        cityName = preCondition.getExpr().getCityName();
        // A stored city name is shown directly. With only a city id, the name is looked up
        // asynchronously, and if the lookup fails, the SDK's own longitude and latitude are
        // reverse geocoded instead. With neither value, no city is shown.
        if (!TextUtils.isEmpty(cityName)) {
            view.setLocationCityName(cityName);
        } else {
            if (!TextUtils.isEmpty(cityId)) {
                // cityId must be a decimal number string, or parseLong throws.
                TuyaHomeSdk.getSceneManagerInstance().getCityByCityIndex(Long.parseLong(cityId), new ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                    @Override
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean result) {
                        view.setLocationCityName(result.getCity());
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        useFallbackLocation();
                    }
                });
            }
        }

        view.setStartTime(preCondition.getExpr().getStart());
        view.setEndTime(preCondition.getExpr().getEnd());
        view.setTimeZoneId(preCondition.getExpr().getTimeZoneId());
        view.initChooseState(preCondition.getExpr().getTimeInterval());


        loops = preCondition.getExpr().getLoops();
        view.setRepeateTime(loops);
    }


    public String getCityId2() {
        return cityId;
    }

    public void saveCondition() {
        PreConditionExpr expr = new PreConditionExpr();
        expr.setLoops(loops);
        expr.setStart(view.getStartTime());
        expr.setEnd(view.getEndTime());
        expr.setTimeInterval(view.getTimeInterval());
        expr.setCityId(cityId);
        expr.setCityName(cityName);
        expr.setTimeZoneId(view.getTimeZone());
        PreCondition condition = new PreCondition();
        // Reusing the existing id lets the manager update that precondition; without an id the
        // saved one carries none.
        if (!TextUtils.isEmpty(preCondition.getId())) {
            condition.setId(preCondition.getId());
        }
        condition.setCondType("timeCheck");
        condition.setExpr(expr);
        SceneDataModelManager.getInstance().savePreCondition(sceneId,condition);
        ConditionUpdateHelper.notifyPreConditionChanged();
        ConditionUpdateHelper.notifyChanged();

    }

    /**
     * Passing 1 as the effective-period type puts the picker in the mode where the last selected
     * day can't be cleared. The chosen days come back in onActivityResult under request code 1001.
     */
    public void openDayPicker() {
        Intent intent = new Intent(activity, ConditionTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", loops);
        intent.putExtra("extra_type_effective_period", 1);
        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                loops = data.getStringExtra("extra_choose_day");
                view.setRepeateTime(loops);
            }
        } else if (requestCode == 10001) {
            if (data == null) {
                return;
            }
            String country = data.getStringExtra("country");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lng", 0);

            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            selectedPlace = new PlaceFacadeBean();

            // The city shown prefers city, then province, then country, else an empty string; for
            // example, an empty city with a non-empty province uses the province.
            if (!TextUtils.isEmpty(city)) {
                selectedPlace.setCity(city);
            } else if (!TextUtils.isEmpty(province)) {
                selectedPlace.setCity(province);
            } else if (!TextUtils.isEmpty(country)) {
                selectedPlace.setCity(country);
            } else {
                selectedPlace.setCity("");
            }
            selectedPlace.setAddress(address);
            selectedPlace.setProvince(province);
            // Coordinates go to the geocoder as strings, longitude first; its reply arrives in
            // handleMessage and is passed to applyPlace.
            geoCode.updateLocation(lon + "", lat + "");
        }
    }

    /**
     * cityId always comes from the resolved place. The city name from the map picker wins when it
     * is non-empty, so geocoding doesn't replace the name the user picked.
     */
    private void applyPlace(PlaceFacadeBean bean) {
        cityId = String.valueOf(bean.getCityId());
        if (selectedPlace != null && !TextUtils.isEmpty(selectedPlace.getCity())) {
            bean.setCity(selectedPlace.getCity());
        }
        cityName = bean.getCity();
        view.setLocationCityName(bean);
    }

    public void chooseLocation() {
        Intent in = new Intent();
        String api_key = AppContextHolder.getMetaData("com.google.android.geo.API_KEY", activity);
        // using google map only for foreign users
        if (!TextUtils.isEmpty(api_key) && TuyaSdk.isForeginAccount()) {
            // When the permission check returns false, no picker is opened.
            if (!CheckPermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 1, activity.getString(R.string.location_permission))) {
                return;
            }
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting").putExtras(new Bundle()).setRequestCode(10001));

        } else {
            // This chooser is started without a request code; a place choice is handled through
            // the PlaceChooseEventModel event in onEvent.
            in.setClass(activity, PlaceChooseActivity.class);
            ActivityUtils.startActivity(activity, in, 0, false);
        }
    }

    @Override
    public void onEvent(LocationEventModel model) {
        LocationBean location = model.getLocation();
        if (location != null) {
            // A location update is reverse geocoded, and the resulting city arrives through
            // handleMessage.
            geoCode.updateLocation(String.valueOf(location.getLon()), String.valueOf(location.getLat()));
        }
    }

    @Override
    public void onEvent(PlaceChooseEventModel model) {
        applyPlace(model.getBean());
    }

    @Override
    public void onDestroy() {
        // Releases the geocoder and unregisters from the bus so that no event reaches a destroyed
        // view.
        super.onDestroy();
        geoCode.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    private void useFallbackLocation(){
        geoCode.updateLocation(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is a geocoding error shown as a toast; messages 2 and 5 both carry a
        // PlaceFacadeBean and are applied the same way.
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                break;
            case 2:
                Result res = (Result) msg.obj;
                PlaceFacadeBean phaceFacadeBean = (PlaceFacadeBean) res.getObj();
                applyPlace(phaceFacadeBean);
                break;
            case 5:
                Result re = (Result) msg.obj;
                PlaceFacadeBean phFacadeBean = (PlaceFacadeBean) re.getObj();
                applyPlace(phFacadeBean);
                break;
        }
        return super.handleMessage(msg);
    }
}
