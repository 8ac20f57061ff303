/*
 * Shows the cloud's time zone list and saves the one the user taps, then closes with RESULT_OK.
 * The presenter fetches the list and calls updateItemList back. A tap sends the chosen id to
 * saveTimeZone, and updateTimeZoneSuccess finishes the page.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeZonePresenter;

/**
 * 时区：从云端的列表中选一个，保存后返回
 */
public class TimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {
    private TimeZonePresenter mPresenter;
    private ListView mListView;
    /**
     * Holds the same beans, in the same order, as the adapter's rows, so a tapped row position
     * indexes straight into this list.
     */
    private final List<TimezoneeBean> mTimezones = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        ((TextView) findViewById(R.id.menu_page_title)).setText(R.string.ty_personalcenter_time_zone);
        mListView = findViewById(R.id.list_view);
        // The listener reads mPresenter only when a row is tapped. Rows exist only after
        // requestTimeZoneList has returned data, so the presenter is always assigned by then.
        mListView.setOnItemClickListener((parent, view, position, id) -> mPresenter.saveTimeZone(mTimezones.get(position).getTimezoneId()));
        mPresenter = new TimeZonePresenter(this, this);
        // The presenter must be built first, because this request reports back through it to
        // updateItemList.
        mPresenter.requestTimeZoneList();
    }

    @Override
    public void updateItemList(List<TimezoneeBean> timezones) {
        // Clearing and refilling in place keeps mTimezones in step with the new adapter. A second
        // callback replaces the rows instead of appending to them.
        mTimezones.clear();
        mTimezones.addAll(timezones);
        List<String> names = new ArrayList<>();
        for (TimezoneeBean timezone : timezones) {
            // Each row shows the raw timezone id, and the same id is what a tap saves.
            names.add(timezone.getTimezoneId());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void updateTimeZoneSuccess(String timezoneId) {
        // Only success closes the page. On failure the page stays open with the list unchanged.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "TimeZoneActivity";
    }
}
