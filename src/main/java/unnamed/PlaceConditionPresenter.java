/*
 * Presenter for an operate screen that edits a single scene condition, with extra handling for
 * location conditions (entity type 3) that pick a city. loadIntentData chooses the mode: with
 * extra_operate_data it edits that wrapper directly; otherwise it is task mode, and the model
 * loads a SceneCondition whose result arrives as message 40001. A city can come from a
 * PlaceChooseEvent, from geocode results (messages 2 and 5), or from the map screen, which stores
 * placeBean and then reverse-geocodes. applyPlaceBean writes the city into the wrapper. The
 * presenter registers on the event bus, and onDestroy unregisters it and tears down the geocoder.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.activity.PlaceChooseActivity;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.event.type.LocationEventModel;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.List;

/**
 * 场景条件 - 地址定位 Presenter
 */
public class PlaceConditionPresenter extends OperateListPresenter implements LocationUpdateEvent, PlaceChooseEvent {
    /**
     * In task mode this stays null until message 40001 delivers it. refreshLocation,
     * hideFinishButton, selectItem, showNumberPicker, confirmChoose and applyPlaceBean dereference
     * it without a check.
     */
    private ConditionBeanWrapper conditionWrapper;

    private final GeoCodePresenter geoPresenter;
    private PlaceFacadeBean placeBean;

    public PlaceConditionPresenter(Activity activity, IOperateListView iOperateListView) {
        super(activity, iOperateListView);
        // The geocoder shares mHandler, so its place results and errors come back through
        // handleMessage.
        geoPresenter = new GeoCodePresenter(activity, mHandler);
        TuyaSdk.getEventBus().register(this);

        // In task mode the wrapper isn't known yet, so the location refresh runs later, on message
        // 40001.
        if (!taskMode) {
            refreshLocation();
        }
    }

    @Override
    protected void loadIntentData() {
        conditionWrapper = JSONObject.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
        tempId = activity.getIntent().getIntExtra("extra_condition_temp_id", 0);
        percentEnabled = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentOneEnabled = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");

        // A null parse result selects task mode. In that mode the condition is loaded through the
        // model instead of being taken from the intent.
        if (conditionWrapper == null) {
            taskMode = true;
            sceneCondition = JSONObject.parseObject(activity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
            devId = activity.getIntent().getStringExtra("devId");
            if (TextUtils.isEmpty(devId)) {
                // Without a devId a generic condition load is used; with one, a device condition
                // load.
                model.loadCondition(sceneCondition);
            } else {
                model.loadDevCondition(sceneCondition, devId);
            }
        } else {
            taskMode = false;
            operateData = conditionWrapper;
            // 标记当前选中值
            chooseKey = conditionWrapper.getChooseKey();
        }
    }

    /**
     * Only location conditions are affected. A condition with no entity id is reverse-geocoded
     * from the SDK's current longitude and latitude; one that has an id shows its stored name.
     */
    private void refreshLocation() {
        if (conditionWrapper.getEntityType() == 3) {
            view.showLocation();
            if (TextUtils.isEmpty(conditionWrapper.getEntityId())) { // 添加场景时默认加载当前定位
                geoPresenter.reverseGeocode(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            } else {
                view.setLocationCityName(conditionWrapper.getEntityName());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case also falls through to the base handler, because super.handleMessage runs
        // after the switch.
        switch (msg.what) {
            case 40001:
                // A Result with a null object leaves the wrapper null, and no view is shown.
                conditionWrapper = (ConditionBeanWrapper) ((Result) msg.obj).getObj();
                operateData = conditionWrapper;
                if (conditionWrapper != null) {
                    //标记当前默认值
                    chooseKey = conditionWrapper.getChooseKey();
                    showOperateView();
                    refreshLocation();
                }
                break;
            case 1:
            case 6:
                view.showToast(((Result) msg.obj).getError());
                break;
            case 2:
            case 5:
                // These messages carry the geocoded place, which goes through the same path as a
                // chosen city.
                PlaceFacadeBean bean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                applyPlaceBean(bean);
                break;
            case 40002:
                Result result = (Result) msg.obj;
                // This toast appears only when the Result carries a non-empty error.
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    view.showToast(result.getError());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void hideFinishButton() {
        // Location conditions keep the finish button, since confirming is their only exit.
        if (conditionWrapper.getEntityType() != 3) {
            super.hideFinishButton();
        }
    }

    @Override
    public void selectItem(OperateBean data) {
        // 处于定位页面，点击列表项无效
        if (conditionWrapper.getEntityType() != 3) {
            // For other types, a tap confirms, notifies listeners and closes the screen in one
            // step.
            confirmChoose();
            ConditionUpdateHelper.notifyConditionChanged();
            view.finishActivity();
        }
    }

    @Override
    protected void showNumberPicker() {
        // numberMode makes confirmChoose read the operator from the picker.
        numberMode = true;
        ValueSchemaBean valueSchemaBean = conditionWrapper.getValueSceheamData();
        if (null != valueSchemaBean) {
            unit = valueSchemaBean.getUnit();
            view.showNumPicker(valueSchemaBean.getMax(), valueSchemaBean.getMin(), valueSchemaBean.getStep());
            if (conditionWrapper.getChooseKey() == null) {
                // With no current choice, the value defaults to the schema minimum so the picker
                // and parse below have a number.
                conditionWrapper.setChooseKey(valueSchemaBean.getMin());
            }
        }

        if (conditionWrapper.getOperators() != null) {
            view.showOperateList(conditionWrapper.getOperators());
        }
        // The chosen key is parsed through its string form, so it must hold an integer.
        int index = Integer.parseInt(String.valueOf(conditionWrapper.getChooseKey()));
        view.setNumPikerDefaultValue(index);
        String choosedOperator = conditionWrapper.getChoosedOperator();
        List<String> operators = conditionWrapper.getOperators();
        // The operator picker starts on the chosen operator's index, for example "==" in
        // ["<","==",">"] selects index 1.
        if (choosedOperator != null && operators != null) {
            int operateOberatorsSize = operators.size();
            for (int loop = 0; loop < operateOberatorsSize; loop ++) {
                if (TextUtils.equals(operators.get(loop), choosedOperator)) {
                    view.setOperatePickerDefaultValue(loop);
                }
            }
        }
    }

    @Override
    public void loadChooseList() {
        super.loadChooseList();
        // 操作符默认为 ==
        conditionWrapper.setChoosedOperator("==");
    }

    @Override
    public void confirmChoose() {
        // Nothing is saved until an entity id exists. For location conditions this means a city
        // must be chosen first.
        if (TextUtils.isEmpty(conditionWrapper.getEntityId())) {
            return;
        }
        if (conditionWrapper.getEntityType() == 3 && activity instanceof ConditionOperateListActivity) {
            if (((ConditionOperateListActivity) activity).isCityEmpty()) return;
        }
        // 获取条件设置的比大小数值
        if (numberMode) {
            int operate = view.getOperater();
            if (conditionWrapper.getOperators() != null && conditionWrapper.getOperators().size() > 0) {
                // The picker index must fall within the operator list.
                conditionWrapper.setChoosedOperator(conditionWrapper.getOperators().get(operate));
            }
        }
        super.confirmChoose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        geoPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PlaceChooseEventModel model) {
        applyPlaceBean(model.getBean());
    }

    /**
     * If the map result stored a placeBean with a city, that name replaces the geocoded one, so
     * the map's city, province or country label wins over the geocoder's.
     */
    private void applyPlaceBean(PlaceFacadeBean bean) {
        if (placeBean != null && !TextUtils.isEmpty(placeBean.getCity())) {
            bean.setCity(placeBean.getCity());
        }

        conditionWrapper.setEntityId(String.valueOf(bean.getCityId()));
        // 更新条件名称
        conditionWrapper.setEntityName(bean.getCity());
        // 设置城市名称信息
        if (conditionWrapper.getExtraInfo() == null) {
            // Extra info is created on demand with the current temperature unit, so the city name
            // always has a holder.
            ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
            extraInfo.setTempUnit(TemperatureUtils.getTempUnit());
            conditionWrapper.setExtraInfo(extraInfo);
        }
        conditionWrapper.getExtraInfo().setCityName(bean.getCity());

        view.setLocationCityName(bean);
    }

    @Override
    public void onEvent(LocationEventModel model) {
        LocationBean bean = model.getLocation();
        // A location update is reverse-geocoded only for location conditions that have no chosen
        // city, so an existing choice isn't overwritten.
        if (bean != null && isLocationType() && TextUtils.isEmpty(conditionWrapper.getEntityId())) {
            // 逆地理解析
            geoPresenter.reverseGeocode(String.valueOf(bean.getLon()), String.valueOf(bean.getLat()));
        }
    }

    /**
     * 打开地图
     */
    public void onLocationClick() {
        Intent intent = new Intent();
        // The map route needs a non-empty map API key in the manifest metadata and a foreign
        // account. Otherwise the city list opens.
        if (!TextUtils.isEmpty(AppContextHolder.getMetaData("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
            // If the permission isn't already granted, the request is made and this tap ends here,
            // so the map opens on a later tap.
            if (!CheckPermissionUtils.requestPermission(activity, "android.permission.ACCESS_COARSE_LOCATION",
                    1, activity.getString(R.string.location_permission))) {
                return;
            }

            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting").putExtras(new Bundle()).setRequestCode(10001));
        } else {
            intent.setClass(activity, PlaceChooseActivity.class);
            if (!TextUtils.isEmpty(conditionWrapper.getEntityName())) {
                // The current entity id is passed as the preselected city, but only when a name is
                // already set.
                intent.putExtra("intent_select_city_index", conditionWrapper.getEntityId());
            }
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    public boolean isLocationType() {
        return conditionWrapper != null && conditionWrapper.getEntityType() == 3;
    }

    /**
     * The result is used only when resultCode is 10001 and data is present. Missing lat and lng
     * default to 0, and the city label falls back from city to province to country to an empty
     * string. Reverse geocoding then returns through message 2 or 5 into applyPlaceBean, which
     * keeps this label.
     */
    public void handleMapResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10001 && data != null) {
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            String countryName = data.getStringExtra("country");
            String provinceName = data.getStringExtra("province");
            String cityName = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            placeBean = new PlaceFacadeBean();
            if (!TextUtils.isEmpty(cityName)) {
                placeBean.setCity(cityName);
            } else if (!TextUtils.isEmpty(provinceName)) {
                placeBean.setCity(provinceName);
            } else if (!TextUtils.isEmpty(countryName)) {
                placeBean.setCity(countryName);
            } else {
                placeBean.setCity("");
            }
            placeBean.setAddress(address);
            placeBean.setProvince(provinceName);
            // Longitude is passed before latitude, the same order used with the SDK coordinates in
            // refreshLocation.
            geoPresenter.reverseGeocode("" + lng, "" + lat);
        }
    }
}
