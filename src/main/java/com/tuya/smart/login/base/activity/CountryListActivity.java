/*
 * Lists the selectable countries as name plus dialing code. A tap saves that country as the
 * current one and returns its name and code to the caller. The displayed list and the bean list
 * share one index, so the tapped position maps straight back to its bean.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryBean;
import com.tuya.smart.login.base.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选国家（route country_list）：点选后记为当前国家，以 COUNTRY_NAME、PHONE_CODE 返回
 */
public class CountryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_country_title);
        // Final so the click listener can read it; row positions index into this same list.
        final List<CountryBean> countries = CountryUtils.getCountries(this);
        List<String> names = new ArrayList<>();
        for (CountryBean country : countries) {
            // Each row reads like "Name  +86", with two spaces before the plus sign.
            names.add(country.getCountryName() + "  +" + country.getCountryCode());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            CountryBean country = countries.get(position);
            // Saving here lets later screens pick the choice up through getCurrentCountry even if
            // they ignore this result.
            CountryUtils.setCurrentCountry(country.getCountryName(), country.getCountryCode());
            setResult(RESULT_OK, new Intent().putExtra("COUNTRY_NAME", country.getCountryName())
                    .putExtra("PHONE_CODE", country.getCountryCode()));
            finish();
        });
        setContentView(list);
    }

    @Override
    protected String getPageName() {
        return "CountryListActivity";
    }
}
