/*
 * Reuses the menu-list layout to show third-party services grouped under headers. onCreate sets
 * the title and requests the integration list. On success, MoreServiceModelImpl turns the list
 * into groups, and show builds a TextView header plus one row per service. A failed request leaves
 * the page empty.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

import unnamed.MoreServiceModelImpl;
import unnamed.PersonalBusiness;
import unnamed.UrlRouter;

/**
 * 更多服务（路由 more_service）：语音服务与常用服务两组，点开在内置浏览器打开
 */
public class MoreServiceActivity extends BaseActivity {
    /**
     * Owned by this screen and shut down in onDestroy.
     */
    private final PersonalBusiness mBusiness = new PersonalBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_menu_list);
        ((TextView) findViewById(R.id.menu_page_title)).setText(R.string.personal_more_services);
        mBusiness.getThirdIntegrationList(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
                show(new MoreServiceModelImpl().buildServiceList(MoreServiceActivity.this, result));
            }
        });
    }

    private void show(java.util.List<ServiceBean> groups) {
        LinearLayout list = findViewById(R.id.menu_list);
        // Clears earlier rows, so a repeated success callback does not duplicate groups.
        list.removeAllViews();
        for (ServiceBean group : groups) {
            // Headers are created in code with default TextView styling and no click handling.
            TextView header = new TextView(this);
            header.setText(group.getTitle());
            list.addView(header);
            for (final SingleServiceBean service : group.getList()) {
                // Rows reuse the menu item layout, but only the title is filled; the subtitle and
                // switch keep their layout defaults.
                View row = getLayoutInflater().inflate(R.layout.personal_item_menu, list, false);
                ((TextView) row.findViewById(R.id.menu_title)).setText(service.getTitle());
                // the push call service has its own page; the others open in the app's web page
                final String route = "personal_push_call_service".equals(service.getTag()) ? service.getTag() : "helpCenter";
                // Both routes receive the service URL as Uri and its title as Title.
                row.setOnClickListener(v -> UrlRouter.execute(UrlRouter.makeBuilder(this, route)
                        .putString("Uri", service.getUrl()).putString("Title", service.getTitle())));
                list.addView(row);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "MoreServiceActivity";
    }
}
