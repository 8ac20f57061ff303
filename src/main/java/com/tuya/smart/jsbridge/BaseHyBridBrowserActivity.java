/*
 * Hosts a web view that loads the page named in the launch intent and lets pages on inner hosts
 * call native code through bridge objects. Each bridge object receives mMainHandler, whose
 * callback is this activity, so their messages arrive in handleMessage keyed by message.what and
 * change the toolbar, web history, dialogs or app routes. MainPresenter holds the intent's URL,
 * title and toolbar flags; loadWebUrl asks it to load, and webViewLoad, an IMainView method, sets
 * cookies and a Referer header before the real load. Album picking runs through a permission
 * check, the album activity and FileUploadPresenter, with bizCode and imageHandler kept on the
 * activity between those steps.
 */
package com.tuya.smart.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.api.AlbumApi;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.BaseActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import unnamed.UrlRouter;
import unnamed.NavJsApi;
import unnamed.PhoneJsApi;
import unnamed.AppInfoJsApi;
import unnamed.ToastJsApi;
import unnamed.TokenJsApi;
import unnamed.FileUploadPresenter;
import unnamed.UrlInterceptor;
import unnamed.LoadingDialogUtil;
import unnamed.MainPresenter;
import unnamed.WebUrlUtil;
import unnamed.UrlUtil;
import unnamed.PhoneUtil;
import unnamed.ToastUtil;

import wendu.dsbridge.CompletionHandler;

public class BaseHyBridBrowserActivity extends BaseActivity implements Handler.Callback, AlbumApi.ImageApiCallBack, IMainView {

    private static final String TAG = "BaseBrowserActivity";

    /**
     * Created from the layout in onCreate and set to null in onDestroy, which is why lifecycle
     * callbacks check it for null before use.
     */
    protected TuyaWebview mTuyaWebView;
    /**
     * Toolbar item looked up in initMenu only when isRightMenu is true; it stays null otherwise,
     * and updateOptionMenu then does nothing.
     */
    protected MenuItem mRightBtn;
    /**
     * URL of the last finished page, recorded in onPageFinished only while isShowTitle is true,
     * and sent as the Referer header by webViewLoad.
     */
    private String oldUrl = "";
    protected WebErrorView webErrorView;
    protected FileUploadPresenter mFileUploadPresenter;
    protected SafeHandler mMainHandler;
    protected MainPresenter mMainPresenter;
    /**
     * Set from the album request (message 31) and passed to FileUploadPresenter with the picked
     * image in onActivityResult.
     */
    protected String bizCode = "";

    /**
     * Request code shared by the storage permission check in message 31 and
     * onRequestPermissionsResult; both must use the same value.
     */
    private static final int REQUEST_PREMISSION_CODE = 0x02;
    private static final int REQUEST_IMAGE_CODE = 0x03;
    /**
     * JavaScript completion handler handed over through sendHandler; it is the target that
     * handleAlbumResult gets for the picked image.
     */
    protected CompletionHandler<String> imageHandler;

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Subclasses return false to skip the toolbar menu set up in initMenu.
     */
    public boolean isRightMenu() {
        return true;
    }

    /**
     * Hook for subclasses to handle an app-scheme URL themselves; returning true stops
     * shouldOverrideUrlLoading from opening the route.
     */
    public boolean routeExecute(String path) {
        return false;
    }

    /**
     * When false, page titles do not replace the toolbar title, and onPageFinished also stops
     * recording oldUrl.
     */
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the existing presenter with the new intent when there is one, so a relaunch
        // reloads the new URL in the same web view instead of building a new activity.
        if (intent != null) {
            if (mMainPresenter != null) {
                mMainPresenter.updateIntent(intent);
            } else {
                mMainPresenter = new MainPresenter(this, intent, this);
            }
            if (mTuyaWebView != null) {
                // An intent without a URL leaves the current page loaded.
                if (!TextUtils.isEmpty(mMainPresenter.getUrl())) {
                    mTuyaWebView.loadUrl(UrlUtil.buildUrl(mMainPresenter.getUrl()));
                }
            }
        }
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) findViewById(R.id.layout)).removeView(mTuyaWebView);
        if (mTuyaWebView != null) {
            mTuyaWebView.destroy();
            mTuyaWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTuyaWebView != null) {
            mTuyaWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTuyaWebView != null) {
            mTuyaWebView.onPause();
        }
    }

    @Override
    public boolean needLogin() {
        if (mMainPresenter != null) {
            return mMainPresenter.needLogin();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the web history first and only reaches the default handling (closing
        // the activity) when the web view has no page to go back to.
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK && mTuyaWebView.canGoBack()) {
            mTuyaWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendHandler(CompletionHandler<String> handler) {
        // Called by AlbumApi, which was given this activity as its callback; the handler is kept
        // until the album result arrives.
        imageHandler = handler;
    }

    @Override
    public void webViewLoad(Map<String, String> head) {
        // Region and phone codes come from the logged-in user and are written as cookies for the
        // page host before the page loads.
        String areaCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
        String phoneCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
        setCookie("tuya-area-code=" + areaCode);
        setCookie("countryCode=" + phoneCode);
        if (head != null) {
            setCookie("tuya-token=" + head.get("tuya-token"));
        }
        // Referer is the last finished page, or empty before any page has finished.
        head.put("Referer", oldUrl);
        mTuyaWebView.loadUrl(mMainPresenter.getUrl(), head);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PREMISSION_CODE) {
            // An empty grantResults array counts as denied, so the user sees the album-permission
            // hint instead of the album.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                mFileUploadPresenter.openAlbum(this, REQUEST_IMAGE_CODE);
            } else {
                ToastUtil.show(this, getString(R.string.ty_set_photoalbum));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CODE) {
            // Passes along the bizCode and handler stored by the earlier message-31 request so the
            // result reaches the JavaScript caller that asked for it.
            mFileUploadPresenter.handleAlbumResult(bizCode, resultCode, data, imageHandler);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Never changed below, so every message returns false after its case has run.
        boolean handled = false;
        switch (message.what) {
            // set navigation title
            case 11:
                if (null != message) {
                    Result params = (Result) message.obj;
                    if (null != params && params.obj != null) {
                        // Only a non-empty title replaces the toolbar title; a missing key leaves
                        // the current one.
                        JSONObject json = JSONObject.parseObject(params.obj.toString());
                        String title = json.getString("title");
                        if (!TextUtils.isEmpty(title)) {
                            setTitle(title);
                        }
                    }
                }
                break;
            // hide top bar
            case 14:
                hideTopBar();
                break;
            // show top bar
            case 15:
                showTopBar();
                break;
            // close window
            case 12:
                BaseActivityUtils.back(this);
                // Message 13 is accepted and ignored.
                break;
            case 13:
                break;
            // update toolbar color
            case 16:
                Result resultUpdate = (Result) message.obj;
                JSONObject json = JSONObject.parseObject(resultUpdate.obj.toString());
                String color = json.getString("color");
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an
                    // unreadable value throws IllegalArgumentException, which is logged so the
                    // toolbar keeps its old color.
                    getToolBar().setBackgroundColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    L.d(TAG, "invalid color " + color);
                }
                break;
            // set right menu button
            case 17:
                final Result resultSetMoreBtn = (Result) message.obj;
                // Menu changes are posted to the UI thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSONObject.parseObject(resultSetMoreBtn.obj.toString());
                        String title = json.getString("title");
                        final String urlParse = json.getString("url");
                        if (!TextUtils.isEmpty(title)) {
                            // Replaces the toolbar click listener, so tapping the item loads the
                            // given URL in this web view, but only when its host is an inner host.
                            updateOptionMenu(true, title);
                            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (!TextUtils.isEmpty(urlParse) && WebUrlUtil.isInnerHost(Uri.parse(urlParse).getHost())) {
                                        mTuyaWebView.loadUrl(urlParse);
                                    }
                                    return true;
                                }
                            });
                        } else {
                            // An empty title hides and disables the right button.
                            updateOptionMenu(false, "");
                        }
                    }
                });

                break;
            // open app route
            case 18:
                Result resultGotoHybrid = (Result) message.obj;
                json = JSONObject.parseObject(resultGotoHybrid.obj.toString());
                String router = json.getString("router");
                if (router.toLowerCase().startsWith("syteno")) {
                    UrlRouter.openRoute(this, router.toLowerCase().replace("syteno", "syteNo"));
                }
                break;
            // go back or forward in web history
            case 19:
                Result resultTplBacklash = (Result) message.obj;
                json = JSONObject.parseObject(resultTplBacklash.obj.toString());
                // A negative page goes back and a positive one goes forward, e.g. -2 returns two
                // history entries; steps the history cannot cover are ignored.
                final int page = json.getIntValue("page");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mTuyaWebView && mTuyaWebView.canGoBackOrForward(page)) {
                            mTuyaWebView.goBackOrForward(page);
                        }
                    }
                });
                break;
            // show loading
            case 21:
                // The same loading dialog is shown and dismissed by the page start, finish and
                // error hooks in onCreate.
                LoadingDialogUtil.showLoading(this, "");
                break;
            // hide loading
            case 22:
                LoadingDialogUtil.dismissLoading();
                break;
            // show phone number dialog
            case 41:
                final Result resultPhone = (Result) message.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSONObject.parseObject(resultPhone.obj.toString());
                        final String phoneNumber = json.getString("phoneNumber");
                        // Builds the bottom sheet on the UI thread because the message may be
                        // handled off it.
                        showPhoneDialog(phoneNumber);
                    }
                });
                break;
            // pick image from album
            case 31:
                json = JSONObject.parseObject(((Result) message.obj).obj.toString());
                bizCode = json.getString("bizCode");
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(this);
                // With the permission already granted the album opens at once; otherwise the album
                // is opened only from onRequestPermissionsResult on REQUEST_PREMISSION_CODE.
                boolean isHasPermission = checkPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PREMISSION_CODE);
                if (isHasPermission) {
                    mFileUploadPresenter.openAlbum(this, REQUEST_IMAGE_CODE);
                }
                break;
            // play cloud media
            case 32:
                final Result mResult = (Result) message.obj;
                json = JSONObject.parseObject(mResult.obj.toString());
                String url = json.getString("cloudUrl");
                Bundle bundle = new Bundle();
                bundle.putString("message_media_url", url);
                // Opens the media viewer route with the cloud URL and a media type of "1" in the
                // bundle.
                bundle.putString("message_media_type", "1");
                UrlRouter.openRoute(UrlRouter.buildRouteUrl(this, "video_or_pic", bundle));
                break;
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_browser);

        initToolbar();
        initMenu();
        showToolBarView();
        webErrorView = (WebErrorView) findViewById(R.id.viewError);
        mTuyaWebView = (TuyaWebview) findViewById(R.id.tuya_browser);
        mTuyaWebView.setBackgroundResource(R.color.white);

        // Both clients forward to the activity's overridable methods, so subclasses change
        // behaviour without replacing the clients.
        mTuyaWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                L.d(TAG, "onReceivedTitle " + title);
                super.onReceivedTitle(view, title);
                BaseHyBridBrowserActivity.this.onReceivedTitle(view, title);
            }
        });
        mTuyaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                // A loading dialog covers every page start and is closed in onPageFinished or the
                // legacy onReceivedError below.
                LoadingDialogUtil.showLoading(BaseHyBridBrowserActivity.this, "");

                BaseHyBridBrowserActivity.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
                LoadingDialogUtil.dismissLoading();

                BaseHyBridBrowserActivity.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LoadingDialogUtil.dismissLoading();
                BaseHyBridBrowserActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the older onReceivedError signature dismisses the loading dialog and shows
                // the error view.
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d(TAG, "shouldOverrideUrlLoading: " + url);
                // True from the activity method keeps the web view from loading the URL itself.
                if (BaseHyBridBrowserActivity.this.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Delegates to the default response for inner hosts and unreadable URLs, and
                // returns null for other hosts.
                if (BaseHyBridBrowserActivity.this.shouldInterceptRequest(view, request)) {
                    return super.shouldInterceptRequest(view, request);
                }
                return null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Calls only the default handling and logs the error.
                super.onReceivedSslError(view, handler, error);
                L.e(TAG, "onReceivedSslError: " + error);
            }
        });

        // The handler must exist before loadWebUrl, because a page start on an inner host adds
        // bridge objects that are built with mMainHandler.
        initMainPresenter();
        mFileUploadPresenter = new FileUploadPresenter(this);
        mMainHandler = new SafeHandler(this, this);
        loadWebUrl();
    }

    /** loads the page of the intent; a page that first needs something else overrides it */
    protected void loadWebUrl() {
        mMainPresenter.loadPage();
    }

    /**
     * Adds the menu with an item that starts hidden; messages 17 and setRightUrlButton later show
     * it and install its real click listener.
     */
    private void initMenu() {
        hideTitleBarLine();
        if (isRightMenu()) {
            setDisplayHomeAsUpEnabled();
            setMenu(R.menu.hy_menu_config, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Placeholder listener that only consumes the click.
                    return true;
                }
            });
            mRightBtn = getToolBar().getMenu().findItem(R.id.action_commit);
            mRightBtn.setVisible(false);
        }
    }

    private void initMainPresenter() {
        mMainPresenter = new MainPresenter(this, getIntent(), this);

        // A transparent toolbar gets a white back icon and no line; otherwise the up button walks
        // the web history before falling back to onBackPressed.
        if (mMainPresenter.isToolBarTransparent()) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            hideTitleBarLine();
            if (mToolBar != null) {
                setToolBarColor(Color.WHITE);
            }
        } else {
            setDisplayHomeAsUpEnabled(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing() && mTuyaWebView.canGoBack()) {
                        mTuyaWebView.goBack();
                    } else if (!isFinishing()) {
                        BaseHyBridBrowserActivity.this.onBackPressed();
                    }
                }
            });
        }


        // The presenter decides at start whether the toolbar shows; bridge messages 14 and 15 can
        // change it later.
        if (mMainPresenter.isToolBarVisible()) {
            showToolBarView();
        } else {
            hideTopBar();
        }

        if (!TextUtils.isEmpty(mMainPresenter.getTitle())) {
            setTitle(mMainPresenter.getTitle());
        }
    }

    protected void addJavaScriptBridge() {
        //remove searchboxjs bridge
        try {
            // Removal may throw on some web view versions, so any Exception or Error is caught and
            // loading continues.
            mTuyaWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception e) {
        } catch (Error e) {
        }

        // Each object is exposed to page scripts under the given namespace and shares
        // mMainHandler, so its calls become messages for handleMessage.
        mTuyaWebView.addJavascriptObject(new NavJsApi(mMainHandler), "nav");
        mTuyaWebView.addJavascriptObject(new TokenJsApi(mMainHandler), "token");
        mTuyaWebView.addJavascriptObject(new ToastJsApi(mMainHandler), "Toast");
        mTuyaWebView.addJavascriptObject(new AlbumApi(mMainHandler, this), "Image");
        mTuyaWebView.addJavascriptObject(new AppInfoJsApi(this, mMainHandler), "appInfo");
        mTuyaWebView.addJavascriptObject(new PhoneJsApi(mMainHandler), "phone");
    }

    protected void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title) && isShowTitle()) {
            setTitle(title);
        }
    }

    /**
     * Hides the error view and shows the web view again, so a page that loads after a failure
     * replaces the error screen.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != webErrorView) {
                    webErrorView.setVisibility(View.GONE);
                }
                if (null != mTuyaWebView) {
                    mTuyaWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // The native bridge is added each time a page on an inner host starts; pages on other
        // hosts get no new bridge objects.
        if (WebUrlUtil.isInnerHost(host)) {
            addJavaScriptBridge();
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (isShowTitle()) {
            // Sets the document title when the page finishes, which may replace a title set
            // earlier by message 11.
            setTitle(view.getTitle());
            oldUrl = url;
        }
    }

    /**
     * Swaps the web view for the error view on the UI thread; onPageStarted swaps them back on the
     * next load.
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != webErrorView) {
                    webErrorView.setVisibility(View.VISIBLE);
                }
                if (null != mTuyaWebView) {
                    mTuyaWebView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true when the URL is handled outside this web view and false when the web view may
     * load it; the outcome of the last check means only inner hosts are loaded in place.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        L.d(TAG, "url " + url);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (url.contains("weixin://wap/pay?prepayid")) {
            // 微信支付处理
            try {
                // If no activity can take the payment URL, a toast is shown and the URL falls
                // through to the interceptor and host checks below.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                L.d(TAG, "START ACTIVITY FAILE ");
                ToastUtil.showLong(this, getString(R.string.tuyaHybrid_download_latest_wechat));
            }

        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                // With no app for the payment URL, a dialog offers to open the app's download page
                // in an external browser.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.tuyaHybrid_alipay_app_no_find_download))
                        .setPositiveButton(getString(R.string.update_install_now_hint), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton(getString(R.string.cancel), null)
                        .show();
            }
            // Payment URLs are always consumed here, whether or not an app was found.
            return true;
        } else if (url.startsWith("syteno")) {

            if (routeExecute(url)) {
                return true;
            }
            UrlRouter.openRoute(this, url.replace("syteno", "syteNo"));
            return true;
        }

        try {
            // Any failure in the interceptor is logged and treated as not intercepted, so the host
            // check still decides.
            if (UrlInterceptor.intercept(this, url)) {
                return true;
            }
        } catch (Throwable e) {
            L.e(TAG, "BrowserUrlInterceptor failed: " + e);
        }
        // e.g. a link to an inner host returns false and loads here, while any other host returns
        // true and is left unloaded by this web view.
        return !WebUrlUtil.isInnerHost(host);
    }

    @SuppressLint("NewApi")
    private boolean shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A URL that java.net.URL cannot parse is logged and treated like an inner host.
        String url = request.getUrl().toString();
        try {
            String host = new URL(url).getHost();
            if (!WebUrlUtil.isInnerHost(host)) {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Puts the web view back below the toolbar by giving it a top margin equal to the toolbar's
     * current height, e.g. a 168 px toolbar gives a 168 px margin.
     */
    private void showTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int mHeight = getToolBar().getHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                // -1 is MATCH_PARENT for both height and width.
                params.height = -1;
                params.width = -1;
                params.setMargins(0, mHeight, 0, 0);
                mTuyaWebView.setLayoutParams(params);
            }
        });
    }

    private void hideTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the top margin so the web view starts at the top of the layout; the
                // toolbar itself is not hidden here.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                params.height = -1;
                params.width = -1;
                params.setMargins(0, 0, 0, 0);
                mTuyaWebView.setLayoutParams(params);
            }
        });
    }

    private void updateOptionMenu(boolean visible, String title) {
        // Sets the title even when hiding, so hiding clears the old text by passing an empty
        // string.
        if (mRightBtn != null) {
            mRightBtn.setTitle(title);
            if (visible) {
                mRightBtn.setVisible(true);
                mRightBtn.setEnabled(true);
            } else {
                mRightBtn.setVisible(false);
                mRightBtn.setEnabled(false);
            }
        }
    }

    /**
     * Unlike message 17, the click goes through mMainPresenter.loadUrl and no inner-host check is
     * made on the URL.
     */
    public void setRightUrlButton(final Object json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String urlParse = null;
                JSONObject jsonParams = JSONObject.parseObject(json.toString());
                String title = jsonParams.getString("title");
                urlParse = jsonParams.getString("url");
                if (!TextUtils.isEmpty(title)) {
                    updateOptionMenu(true, title);
                    final String finalUrlParse = urlParse;
                    getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (!TextUtils.isEmpty(finalUrlParse)) {
                                mMainPresenter.loadUrl(finalUrlParse);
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

    private void showPhoneDialog(final String urlPhone) {

        // The bottom sheet offers call, copy and add-contact actions for the number; each action
        // closes the dialog afterwards.
        View rootView = LayoutInflater.from(this).inflate(R.layout.hyb_dialog_phone, null);
        TextView tvCall = (TextView) rootView.findViewById(R.id.tv_call_phone);
        TextView tvCopy = (TextView) rootView.findViewById(R.id.tv_copy);
        TextView tvSave = (TextView) rootView.findViewById(R.id.tv_add_contact);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        final Dialog baseDialog = new Dialog(this, R.style.style_dialog);
        baseDialog.setContentView(rootView);
        Window dialogWindow = baseDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        // Zero padding on the decor view with MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PhoneUtil.createCallIntent(urlPhone));
                baseDialog.dismiss();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.copyPhone(BaseHyBridBrowserActivity.this, urlPhone);
                baseDialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PhoneUtil.createAddContactIntent(urlPhone));
                baseDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        baseDialog.show();
    }

    private void setCookie(String cookieStr) {
        // Empty cookies and a missing page URL are skipped, and a malformed page URL is logged and
        // skipped, so no cookie is written without a host.
        if (TextUtils.isEmpty(mMainPresenter.getUrl()) ||
                TextUtils.isEmpty(cookieStr)) {
            return;
        }
        URL url = null;
        try {
            url = new URL(mMainPresenter.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (null == url) {
            return;
        }

        String host = url.getHost();
        // The cookie is scoped to the host of the presenter's URL, not the full URL, so every path
        // on that host receives it.
        CookieManager.getInstance().setCookie(host, cookieStr);

    }
}
