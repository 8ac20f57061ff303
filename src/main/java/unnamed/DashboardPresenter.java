/*
 * Home-page environment panel: createView inflates the layout and keeps its item container,
 * requestData asks the cloud API for a home's dashboard entries, and showItems rebuilds the
 * container with one text cell per entry. createView must run before a response arrives, or the
 * result is dropped. onDestroy releases the network business.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.homepage.R;

import java.util.ArrayList;

/**
 * 首页环境面板：从云端取家庭所在地的天气、温度、湿度等，逐项显示
 */
public class DashboardPresenter {
    private final Activity activity;
    private final Business business = new Business();
    private LinearLayout itemsView;

    public DashboardPresenter(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.homepage_layout_dashboard, container, attachToRoot);
        itemsView = view.findViewById(R.id.ll_dashboard_items);
        return view;
    }

    /**
     * 取家庭的前 count 项环境数据，units 为温度、气压、风速单位
     */
    public void requestData(long homeId, int count, JSONObject units) {
        // Posts homeId, count and the units object to the dashboard API version 1.0, and parses
        // the reply as a list of JSON objects.
        ApiParams params = new ApiParams("tuya.m.dashboard.get", "1.0");
        params.putPostData("homeId", homeId);
        params.putPostData("count", count);
        params.putPostData("units", units);
        business.asyncArrayList(params, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                // A failed request clears the panel by drawing an empty list.
                showItems(new ArrayList<JSONObject>());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                showItems(bizResult);
            }
        });
    }

    private void showItems(ArrayList<JSONObject> items) {
        if (itemsView == null) {
            return;
        }
        // Old cells are removed first, so each response replaces the row rather than adding to it.
        itemsView.removeAllViews();
        for (JSONObject item : items) {
            TextView textView = new TextView(activity);
            // Shows value followed by unit; a missing key becomes the text "null" through
            // concatenation.
            textView.setText(item.getString("value") + item.getString("unit"));
            // Zero width with weight 1 splits the row equally: three entries each take a third.
            itemsView.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
