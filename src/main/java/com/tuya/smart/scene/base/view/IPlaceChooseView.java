/*
 * View contract that shows a list of places and the city name of the current location.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.List;

public interface IPlaceChooseView extends IView{
    void updatePlaceList(List<PlaceFacadeBean> placeBeanList);

    void setLocationCityName(PlaceFacadeBean placeFacadeBean);
}
