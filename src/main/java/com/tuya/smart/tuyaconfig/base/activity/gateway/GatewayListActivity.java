/*
 * Lists gateways found on the local network and binds the one the user picks. GatewayListHelper
 * holds the found list. A listener registered in onCreate refreshes the view whenever the helper
 * calls back, and it is cleared in onDestroy. A tap hands the chosen gateway's HgwBean and the
 * intent's token to GatewayConfigPresenter. The presenter then drives the bind through
 * showFragment, hidelistView and clearFragments.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.GwInfoBean;
import com.tuya.smart.tuyaconfig.base.view.IGatewayConfigView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GatewayConfigPresenter;
import unnamed.GatewayListHelper;

/**
 * 局域网中找到的网关（extra token），选中一个即绑定
 */
public class GatewayListActivity extends BaseActivity implements IGatewayConfigView {
    private GatewayConfigPresenter presenter;
    /**
     * Kept in the same order as the adapter's names so a clicked position maps back to its
     * GwInfoBean; showGateways rebuilds both together.
     */
    private final List<GwInfoBean> gateways = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_gateway_list);
        presenter = new GatewayConfigPresenter(this, this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.lv_gateways);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes gateways directly, which holds because showGateways fills
                // it and the adapter in the same order.
                presenter.showGatewayBindDevice(gateways.get(position).getHgwBean(), getIntent().getStringExtra("token"));
            }
        });
        // Refreshes the list on each helper callback; this registration is undone in onDestroy.
        GatewayListHelper.setListener(new Runnable() {
            @Override
            public void run() {
                showGateways();
            }
        });
        // Initial fill from whatever the helper already holds, before any callback arrives.
        showGateways();
    }

    /**
     * Rebuilds both lists from scratch on each call, so repeated callbacks never duplicate rows;
     * an empty helper list leaves an empty ListView.
     */
    private void showGateways() {
        gateways.clear();
        gateways.addAll(GatewayListHelper.getGatewayList());
        adapter.clear();
        for (GwInfoBean gateway : gateways) {
            adapter.add(gateway.getName());
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Each fragment goes on the back stack so clearFragments can pop them all.
        // commitAllowingStateLoss lets the commit run even after state was saved, and the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.gateway_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void hidelistView() {
        findViewById(R.id.lv_gateways).setVisibility(View.GONE);
    }

    @Override
    public void clearFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry showFragment added; then the
        // list is shown again.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        findViewById(R.id.lv_gateways).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the presenter is destroyed so no later refresh reaches this
        // activity.
        GatewayListHelper.setListener(null);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "GatewayListActivity";
    }
}
