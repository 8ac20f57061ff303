/*
 * Opens the home page through the URL router and passes killOther=true as a route parameter.
 */
package unnamed;

import android.content.Context;

/**
 * home路由类
 */
public class HomeRouter {
    private static String TAG = "HomeProvider";


    public void launchHome(Context context) {
        UrlRouter.route(new UrlBuilder(context, "home").addParam("killOther", "true"));
    }

}
