/* Stand-in for the Tuya SDK's region provider: the countries (phone code, names) the SDK ships with. */
package com.tuya.smart.android.base.provider;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class ApiUrlProvider {

    public static List<CountryBean> getDefaultCountryData() {
        List<CountryBean> countries = new ArrayList<>();
        countries.add(new CountryBean("CN", "86", "China", "中国"));
        countries.add(new CountryBean("US", "1", "United States", "美国"));
        countries.add(new CountryBean("CA", "1", "Canada", "加拿大"));
        countries.add(new CountryBean("GB", "44", "United Kingdom", "英国"));
        countries.add(new CountryBean("DE", "49", "Germany", "德国"));
        countries.add(new CountryBean("FR", "33", "France", "法国"));
        countries.add(new CountryBean("JP", "81", "Japan", "日本"));
        return countries;
    }
}
