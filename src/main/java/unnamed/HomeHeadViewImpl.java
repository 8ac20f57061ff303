/*
 * Fills the home page header with the view of a dashboard service found through ServiceLocator:
 * the constructor initializes it with the activity, and data loads and teardown are forwarded to
 * it, with every call doing nothing when no service is found.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.IHomeHeadView;

public class HomeHeadViewImpl implements IHomeHeadView {

    private View rootView;
    private LinearLayout headContainer;

    private AbsDashboardService dashboardService;

    public HomeHeadViewImpl(Activity activity) {
        dashboardService = (AbsDashboardService) ServiceLocator.getInstance().findService(AbsDashboardService.class.getName());

        if (dashboardService != null) {
            dashboardService.init(activity);
        }
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        rootView = inflater.inflate(R.layout.homepage_layout_head_view, container, attachToRoot);
        headContainer = (LinearLayout) rootView.findViewById(R.id.ll_home_head_view);

        if (dashboardService != null) {
            // The false flag asks the service not to attach its view to container; the view is
            // added to headContainer below instead.
            View view = dashboardService.getView(inflater, container, false);
            if (view != null) {
                headContainer.addView(view);
            }
        }

        return rootView;
    }

    public void loadData(long homeId) {
        if (dashboardService != null) {
            dashboardService.getData(homeId);
        }
    }

    public void destroy() {
        if (dashboardService != null) {
            dashboardService.onDestroy();
        }
    }
}
