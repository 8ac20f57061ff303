/*
 * View contract for a scene's effective period: callers read start, end, time zone and interval
 * from it, and push back repeat setting, times, time zone id and location.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.PlaceFacadeBean;

public interface IEffectivePeriodView extends IView {
    String getStartTime();

    String getEndTime();

    void setLocationCityName(String locationCityName);

    void setTimeZoneId(String id);

    String getTimeZone();

    void setRepeateTime(String mRepeateTime);

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    String getTimeInterval();

    /**
     * Overload of the String version above, taking a place bean instead of a city name.
     */
    void setLocationCityName(PlaceFacadeBean place);

    void initChooseState(String mRepeateTime);
}
