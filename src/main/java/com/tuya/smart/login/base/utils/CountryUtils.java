/*
 * Reads the selectable countries from a string array and keeps the current country in global
 * preferences under countryName and phoneCode. getCurrentCountry prefers the saved pair, then the
 * entry matching the locale's country, then the first entry.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家列表与当前国家（上次选定的，存于全局 countryName / phoneCode）
 */
public class CountryUtils {

    /** 登录页可选的国家（R.array.login_countries：名称|区号|地区码） */
    public static List<CountryBean> getCountries(Context context) {
        List<CountryBean> countries = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.login_countries)) {
            // Splits on a literal pipe, e.g. "Name|86|CN" gives Name, 86 and CN; the escape stops
            // the pipe from acting as regex alternation.
            String[] parts = item.split("\\|");
            countries.add(new CountryBean(parts[0], parts[1], parts[2]));
        }
        return countries;
    }

    /** 上次选定的国家；没有时按手机地区，列表里没有该地区时取第一个 */
    public static CountryBean getCurrentCountry(Context context) {
        String name = PreferencesGlobalUtil.getString("countryName");
        String code = PreferencesGlobalUtil.getString("phoneCode");
        // Both keys must be saved; a half-saved pair falls through to the locale lookup.
        if (name != null && code != null) {
            return new CountryBean(name, code, null);
        }
        List<CountryBean> countries = getCountries(context);
        for (CountryBean country : countries) {
            // Compares with the locale's country code, e.g. a device locale with country CN picks
            // the entry whose region is CN.
            if (country.getRegion().equals(Locale.getDefault().getCountry())) {
                return country;
            }
        }
        return countries.get(0);
    }

    /** 记下选定的国家 */
    public static void setCurrentCountry(String countryName, String countryCode) {
        PreferencesGlobalUtil.set("countryName", countryName);
        PreferencesGlobalUtil.set("phoneCode", countryCode);
    }
}
