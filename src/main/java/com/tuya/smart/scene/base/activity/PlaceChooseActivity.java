/*
 * City picker: a presenter loads places into a list with dividers, and either a tapped row or the
 * current-location row is passed back to the presenter as the choice. The presenter fills in the
 * location label through either setLocationCityName overload.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.PlaceAdapter;
import com.tuya.smart.scene.base.view.IPlaceChooseView;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.PlaceChoosePresenter;

/**
 *
 * 城市列表
 *
 */
public class PlaceChooseActivity extends BaseActivity implements IPlaceChooseView {

    private static final String TAG = "PlaceChooseActivity";

    public static final String INTENT_SELECT_CITY_INDEX = "intent_select_city_index";

    private RecyclerView mRecyclerView;
    private TextView mCityLocation;
    private PlaceChoosePresenter mPresenter;
    private PlaceAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_place_choose);
        initToolbar();
        // Calls the private no-argument overload, which sets the title resource and enables
        // home-as-up.
        setTitle();
        initView();
        // The presenter is created after the views, so the places requestPlaces delivers can be
        // bound to an adapter that already exists.
        initPresenter();
    }

    private void setTitle() {
        setTitle(R.string.ty_smart_positioning_selectcity);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mCityLocation = (TextView) findViewById(R.id.tv_city_location);
        mAdapter = new PlaceAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_city);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecyclerWithoutFixed(mRecyclerView);
        // Draws a single_pix divider in line_color between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.line_color))
                .sizeResId(R.dimen.single_pix)
                .build());

        // Row taps pass the place bean to the presenter, while the location row below asks it to
        // pick the current place instead.
        mAdapter.setmOnItemClickListener(new PlaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlaceFacadeBean bean) {
                mPresenter.choosePlace(bean);
            }
        });

        findViewById(R.id.fl_location_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.chooseCurrentPlace();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new PlaceChoosePresenter(this, this);
        mPresenter.requestPlaces();
    }

    /**
     * Replaces the adapter's data in one go and redraws every row.
     */
    @Override
    public void updatePlaceList(List<PlaceFacadeBean> list) {
        //加载数据
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    //展示定位
    public void setLocationCityName(String name) {
        // Shows the name exactly as given.
        mCityLocation.setText(name);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean bean) {
        // A null bean leaves the label unchanged; otherwise only the bean's city is shown.
        if (null != bean) {
            mCityLocation.setText(bean.getCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {

        // TAG also serves as the page name.
        return TAG;
    }
}
