/*
 * Groups the time zone page's two contracts: the model loads and holds zones and the current id,
 * and the view receives the list and a successful update's id.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.List;

/**
 * 时区页：模型与视图
 */
public interface ITimeZoneInter {

    interface ITimeZoneModel {
        void loadTimezones();

        List<TimezoneeBean> getTimezones();

        void updateTimezone(String timezoneId);

        String getTimezoneId();

        void onDestroy();
    }

    interface ITimeZoneView {
        void updateItemList(List<TimezoneeBean> timezones);

        void updateTimeZoneSuccess(String timezoneId);
    }
}
