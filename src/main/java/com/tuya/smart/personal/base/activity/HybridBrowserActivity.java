/*
 * Hosts a web page that is loaded only after a token request finishes, so the page receives a
 * token cookie along with area and country cookies. loadWebUrl is overridden to do nothing, and
 * the token callbacks call loadWebUrlProxy, which runs the base loader on both success and
 * failure. A custom WebViewClient attaches JavaScript bridges for inner hosts, sends payment-app
 * schemes and syteno routes to other activities, and keeps non-inner pages out of the view. Bridge
 * callbacks such as setTopTitle, topBarBgColor, setRightUrlButton and handlePhoneNumber parse JSON
 * from the page and update the UI on the main thread. The right-hand menu item mRight exists only
 * after onCreateOptionsMenu, and updateOptionMenu shows or hides it.
 */
package com.tuya.smart.personal.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.controller.HybridBrowserController;
import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;
import com.syteno.stencil.component.webview.TuyaCookieManager;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.BusinessRequester;
import unnamed.MistConfigManager;
import unnamed.PhoneUtil;
import unnamed.SchemeBridge;
import unnamed.ServiceBrowserBridge;
import unnamed.ServicePhoneBridge;
import unnamed.TokenBridge;
import unnamed.UrlBuilder;
import unnamed.UrlRouter;
import unnamed.WebUrlUtil;

public class HybridBrowserActivity extends BaseHyBridBrowserActivity implements
        HybridBrowserController.HybridBrowserView, ServiceHybridBrowserView {
    private static final String TAG = "HybridBrowserActivity";

    private MenuItem mRight;
    /**
     * Kept for the phone-binding route built in shouldOverrideUrlLoading.
     */
    private MistConfigBean mMistConfigBean;


    /**
     * Puts the target address under the "Uri" extra.
     */
    public static Intent getHybridBrowserIntent(Context context, String uri) {
        Intent intent = new Intent(context, HybridBrowserActivity.class);
        intent.putExtra("Uri", uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the shown code the page loads only from this request's callbacks, because loadWebUrl
        // is empty.
        getToken();
        MistConfigManager mistConfigManager = MistConfigManager.getInstance();
        if (!mistConfigManager.isConfigLoaded()) {
            mistConfigManager.loadConfig(this, "mist_style1_config.json");
        }
        mMistConfigBean = mistConfigManager.getConfig();
        initToolbar();
        getAreaCode();
        // The up button first steps back through web history and only leaves the screen when there
        // is no history left.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    if (mTuyaWebView.canGoBack()) {
                        mTuyaWebView.goBack();
                    } else {
                        if (!isFinishing()) {
                            HybridBrowserActivity.this.onBackPressed();
                        }
                    }
                }
            }
        });

        mTuyaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Bridges are attached only when a page from an inner host starts.
                if (WebUrlUtil.isInnerHost(Uri.parse(url).getHost())) {
                    addJavaScriptBridge();
                }
                // Each new page resets the right button to hidden and the toolbar to white, so a
                // page must call setRightUrlButton again.
                updateOptionMenu(false, "");
                if (getToolBar() != null) {
                    setToolBarColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                L.d(TAG, "url " + s);
                String host = Uri.parse(s).getHost();
                // Hands the pay URL to an external viewer and returns true on success; if no app
                // can open it, a toast is shown.
                if (s.contains("weixin://wap/pay?prepayid")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        L.d(TAG, "START ACTIVITY FAILE ");
                        Toast.makeText(HybridBrowserActivity.this, "请下载安装最新版微信", Toast.LENGTH_SHORT).show();
                    }
                } else if (s.startsWith("alipays:") || s.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    } catch (Exception e) {
                        // Shown when no installed app can handle the intent; the positive button
                        // opens the download page instead.
                        new AlertDialog.Builder(HybridBrowserActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (s.startsWith("syteno")) {

                    // Same handling as CallServiceActivity.routeExecute: the phone-bind route gets
                    // a template bundle and other routes are rewritten.
                    if (s.endsWith("bind_cellphonestyle1")) {
                        Map<String, String> data = new HashMap<>();
                        data.put("mode", "phone_bind");
                        Bundle bundle = new Bundle();
                        bundle.putString("_title_", getString(R.string.mobile_binding));
                        bundle.putString("_template_id_", mMistConfigBean.getPhoneBind().getName());
                        bundle.putString("_template_json_", "");
                        bundle.putSerializable("_template_data_", (Serializable) data);
                        bundle.putBoolean("_scroll_", false);
                        bundle.putBoolean("_needlogin_", true);
                        bundle.putString("style",mMistConfigBean.getStyleName());
                        UrlBuilder request = new UrlBuilder(HybridBrowserActivity.this, "bind_cellphonestyle1");
                        request.putExtras(bundle);
                        UrlRouter.execute(request);
                    } else {
                        String newUrl = s.replace("syteno", "syteNo");
                        UrlRouter.openRoute(HybridBrowserActivity.this, newUrl);
                    }

                    return true;
                }
                // pages outside the allowed hosts are never loaded in this view
                return !WebUrlUtil.isInnerHost(host) || super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null result lets the WebView fetch the resource itself; a malformed URL is
                // only logged and falls through to the default handling.
                String url = request.getUrl().toString();
                try {
                    URL urlTemp = new URL(url);
                    if (!WebUrlUtil.isInnerHost(urlTemp.getHost()))
                        return null;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, request);
            }


        });
    }

    private void getAreaCode() {
        // Region and phone codes come from the signed-in user. setCookie applies them only when
        // the current page URL has an inner host.
        String areaCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
        String countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
        setCookie("tuya-area-code=" + areaCode);
        setCookie("countryCode=" + countryCode);
    }

    @Override
    public void addJavaScriptBridge() {
        // Exposes four bridge objects to the page under the names token, appInfo, nav and phone.
        mTuyaWebView.addJavascriptObject(new TokenBridge(this), "token");
        mTuyaWebView.addJavascriptObject(new SchemeBridge(), "appInfo");
        mTuyaWebView.addJavascriptObject(new ServiceBrowserBridge(this), "nav");
        mTuyaWebView.addJavascriptObject(new ServicePhoneBridge(this), "phone");
    }

    private void getToken() {
        new BusinessRequester().requestToken(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                L.d(TAG, "token 获取失败");
                // A failed token request still loads the page, just without the token cookie.
                loadWebUrlProxy();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                JSONObject jsonObject = (JSONObject) o;
                // A null result is handled like a failure: no cookie is set, but the page still
                // loads.
                if (jsonObject == null) {
                    L.d(TAG, "jsonObject 获取失败");
                    loadWebUrlProxy();
                    return;
                }
                String token = jsonObject.getString("token");
                // A missing token field skips the cookie, and loading continues anyway.
                if (token != null) {
                    String tokenCookie = "tuya-token=" + token;
                    setCookie(tokenCookie);
                }
                loadWebUrlProxy();
            }
        });
    }

    public void loadWebUrlProxy() {
        // Calls the base loader directly, since this class's own loadWebUrl is empty.
        super.loadWebUrl();
    }

    @Override
    public void loadWebUrl() {
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setSupportActionBar(getToolBar());
        // Hides the divider and clears the title, so the page can set its own title through
        // setTopTitle.
        findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        setTitle("");
        getToolBar().setTitle("");
    }


    @Override
    public void setTopTitle(final Object data) {
        // View changes are posted to the main thread because bridge callbacks can arrive on other
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data's text is parsed as JSON; {"title":"Help"} sets the title to "Help".
                String title = JSONObject.parseObject(data.toString()).getString("title");
                setTitle(title);

            }
        });
    }

    @Override
    public void hideTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero top margin lets the web view fill the area under the toolbar.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, 0, 0, 0);
                mTuyaWebView.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void showTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toolbar height is read at run time and becomes the top margin; it is 0 if
                // the toolbar has not been laid out yet.
                int height = getToolBar().getHeight();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, height, 0, 0);
                mTuyaWebView.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void topBarBgColor(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example {"color":"#FF0000"} turns the toolbar red through setToolBarColor.
                String color = JSONObject.parseObject(data.toString()).getString("color");
                setToolBarColor(color);
            }
        });
    }

    public void setToolBarColor(String bgcolor) {
        Toolbar toolbar = getToolBar();
        // An empty or null color is ignored.
        if (TextUtils.isEmpty(bgcolor)) {
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
            // "#12"; that case is only logged.
            toolbar.setBackgroundColor(Color.parseColor(bgcolor));
        } catch (IllegalArgumentException e) {
            L.d(TAG, "invalid color " + bgcolor);
        }
    }

    @Override
    public void setRightUrlButton(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSONObject.parseObject(data.toString());
                String title = jsonObject.getString("title");
                final String urlParse = jsonObject.getString("url");
                // A non-empty title shows the button with a click handler, and an empty title
                // hides it.
                if (!TextUtils.isEmpty(title)) {
                    updateOptionMenu(true, title);
                    getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The click loads the URL only if it is non-empty and on an inner
                            // host; otherwise nothing happens, but the click is still consumed.
                            if (!TextUtils.isEmpty(urlParse) && WebUrlUtil.isInnerHost(Uri.parse(urlParse).getHost())) {
                                mTuyaWebView.loadUrl(urlParse);
                            }
                            return true;
                        }
                    });
                } else {
                    updateOptionMenu(false, "");
                }
            }
        });
    }

    @Override
    public void handlePhoneNumber(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSONObject.parseObject(data.toString());
                String phoneNumber = jsonObject.getString("phoneNumber");
                showPhoneDialog(phoneNumber);
            }
        });

    }

    private void showPhoneDialog(final String phoneNumber) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.hyb_dialog_phone, null);
        TextView callPhoneView = (TextView) contentView.findViewById(R.id.tv_call_phone);
        TextView copyView = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView addContactView = (TextView) contentView.findViewById(R.id.tv_add_contact);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Builds a full-width dialog that slides in from the bottom with the call, copy,
        // add-contact and cancel actions.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses the dialog after starting its intent or copying the
                // number.
                startActivity(PhoneUtil.createCallIntent(phoneNumber));
                dialog.dismiss();
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.copyPhone(HybridBrowserActivity.this, phoneNumber);
                dialog.dismiss();
            }
        });
        addContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PhoneUtil.createAddContactIntent(phoneNumber));
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hy_menu_config, menu);
        // mRight stays null until the menu is created, and updateOptionMenu does nothing before
        // then.
        mRight = menu.findItem(R.id.action_commit);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared the button is hidden again, including after a menu
        // invalidation.
        updateOptionMenu(false, "");
        return super.onPrepareOptionsMenu(menu);
    }

    private void updateOptionMenu(boolean isShow, String title) {
        if (mRight != null) {
            // The title is set even when the item is being hidden.
            mRight.setTitle(title);
            if (isShow) {
                mRight.setVisible(true);
                mRight.setEnabled(true);
            } else {
                mRight.setVisible(false);
                mRight.setEnabled(false);
            }
        }
    }

    @Override
    public void setCookie(String cookie) {
        URL mapUrl = null;
        try {
            // Cookies are scoped to the host of the presenter's current URL. A malformed URL is
            // logged and the cookie is dropped.
            mapUrl = new URL(mMainPresenter.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (mapUrl == null || !WebUrlUtil.isInnerHost(mapUrl.getHost())) {
            return;
        }
        TuyaCookieManager.setCookie(mapUrl.getHost(), cookie);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
