/*
 * Holds the settings of a web page screen, read from the launch intent, and decides how the page
 * is loaded. The constructor reads the intent at once, so the getters are valid as soon as the
 * presenter exists, and updateIntent can refresh them later. loadPage hands the view a header map:
 * empty for outside or local pages, and carrying a freshly requested user token for the app's own
 * hosts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.mvp.IMainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 混合页面：从启动参数取地址、标题、顶栏设置；应用自己的页面带上用户 token 加载
 */
public class MainPresenter {
    private final Activity activity;
    private final IMainView view;
    private final BusinessRequester requester = new BusinessRequester();
    private String url;
    private String title;
    private boolean toolBarVisible;
    private boolean toolBarTransparent;
    private boolean login;

    public MainPresenter(Activity activity, Intent intent, IMainView view) {
        this.activity = activity;
        this.view = view;
        updateIntent(intent);
    }

    /**
     * Every field is overwritten, so extras missing from a new intent fall back to their defaults:
     * toolbar shown, not transparent, no login, null title.
     */
    public void updateIntent(Intent intent) {
        url = intent.getStringExtra("Uri");
        if (url == null && "help_center".equals(intent.getStringExtra("bizCode"))) {
            // the help centre (route helpCenter?bizCode=help_center) is the FAQ page of the app's common config
            url = PreferencesUtil.getString("common_config_faq");
        }
        title = intent.getStringExtra("Title");
        toolBarVisible = intent.getBooleanExtra("Toolbar", true);
        toolBarTransparent = intent.getBooleanExtra("Transparent", false);
        login = intent.getBooleanExtra("Login", false);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isToolBarVisible() {
        return toolBarVisible;
    }

    public boolean isToolBarTransparent() {
        return toolBarTransparent;
    }

    public boolean needLogin() {
        return login;
    }

    /**
     * Replaces the stored address, so later loadPage calls reuse it.
     */
    public void loadUrl(String url) {
        this.url = url;
        loadPage();
    }

    public void loadPage() {
        if (url == null) {
            return;
        }
        // Pages outside the app's hosts, and local file URIs, load without a token header, so no
        // token is requested for them.
        if (!WebUrlUtil.isInnerHost(Uri.parse(url).getHost()) || "file".equals(Uri.parse(url).getScheme())) {
            view.webViewLoad(new HashMap<String, String>());
            return;
        }
        requester.requestToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // A failed token request still loads the page, only without the header.
                view.webViewLoad(new HashMap<String, String>());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                Map<String, String> head = new HashMap<>();
                head.put("tuya-token", result.getString("token"));
                view.webViewLoad(head);
            }
        });
    }
}
