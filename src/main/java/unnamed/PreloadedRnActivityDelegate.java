/*
 * Runs a React Native page on a host taken from the preload pool instead of building a new one.
 * getReactNativeHost acquires a holder once and records its bundle version, onCreate asks the pool
 * to preload, and onDestroy releases that version. loadApp attaches the existing context to the
 * activity, loads the business bundle for that version on the JS thread, then starts the app on
 * the UI thread. The first layout after the start reports a startup event with timing and device
 * details, and startup tracking ends after a short delay.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * RN预加载时的页面RnActivityDelegate，内置数据上报逻辑
 */
public class PreloadedRnActivityDelegate extends RnActivityDelegate {

    /**
     * Set on the UI thread once the app is started and cleared by the next layout, so one stat is
     * sent per start.
     */
    private boolean appStarted;
    /**
     * Stays -1 until a holder is acquired. It selects the business bundle directory and is passed
     * to release in onDestroy.
     */
    private int bundleVersion = -1;

    public PreloadedRnActivityDelegate(Activity activity, @Nullable String moduleName) {
        super(activity, moduleName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent onCreate, which calls loadApp when a module name is given, so this
        // page's host is acquired before the preload is requested.
        PreloadManager.getInstance().preload();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host is acquired lazily and only once. Later calls reuse it, so the version recorded
        // here is the one released in onDestroy.
        if (reactNativeHost == null) {
            PreloadHolder holder = PreloadManager.getInstance().acquire();
            bundleVersion = holder.getVersion();
            reactNativeHost = holder.getHost();
        }
        return reactNativeHost;
    }

    @Override
    protected void loadApp(String appKey) {
        StartupTracker.start(activity);
        if (rootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }

        rootView = createRootView();
        activity.setContentView(rootView);
        // The app is only started when the acquired host already has a current context. With no
        // context, the root view is set as content but no bundle is loaded.
        final ReactContext currentReactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (currentReactContext != null) {
            // Binds the preloaded context to this activity before the app is started.
            currentReactContext.onHostCreate(activity);
            //Do stat here
            //在addOnGlobalLayoutListener前定义startTime, 防止startTime重复被初始化
            final long startTime = System.currentTimeMillis();

            // The listener stays registered but only acts when appStarted is true, which the
            // UI-thread runnable below sets after starting the app.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (appStarted) {
                        appStarted = false;
                        String deviceId = ActivityParams.getDeviceId(activity);

                        Map<String, String> params = new HashMap<>();
                        params.put("uiId", ActivityParams.getUiId(activity));
                        params.put("uiVersion", ActivityParams.getUiVersion(activity));
                        params.put("dId", deviceId);
                        // Duration counts from just before the listener was registered. For
                        // example, registration at 1000 ms and the first qualifying layout at 1450
                        // ms give "450".
                        params.put("duration", (System.currentTimeMillis() - startTime) + "");
                        //预加载
                        params.put("mode", "1");

                        long groupId = ActivityParams.getGroupId(activity);
                        if (!TextUtils.isEmpty(deviceId)) {
                            DeviceBean deviceBean = null;
                            // A group id of -1 means the device is looked up directly. Otherwise
                            // the group's first device supplies rnVersion and pId, and a missing
                            // or empty group leaves both out.
                            if (groupId == -1) {
                                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                            } else {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                                if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                                    deviceBean = groupBean.getDeviceBeans().get(0);
                                }
                            }
                            if (deviceBean != null) {
                                params.put("rnVersion", deviceBean.getAppRnVersion());
                                params.put("pId", deviceBean.getProductId());
                            }
                        }
                        StatService statService = (StatService) AppContextHolder.getServiceLocator().getService(StatService.class.getName());
                        if (statService != null) {
                            // Same event code as the non-preloaded delegate; the mode value tells
                            // the two apart.
                            statService.event("201", params);
                        }

                        //150ms后结束启动跟踪
                        Observable.timer(150, TimeUnit.MILLISECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        onTimeout(aLong);
                                    }

                                    public void onTimeout(Long aLong) {
                                        StartupTracker.end(activity);
                                    }
                                });

                    }
                }
            });
            // The business bundle is evaluated on the JS thread, and the app start is posted back
            // to the UI thread from inside that runnable, so it only runs after the bundle has
            // loaded.
            currentReactContext.runOnJSQueueThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            // For example, a bundleVersion of 12 gives
                            // root/12/android.busi.jsbundle.
                            String bundlePath = BundlePaths.getRootPath() + File.separator + bundleVersion + File.separator + "android.busi.jsbundle";
                            ((CatalystInstanceImpl) currentReactContext.getCatalystInstance()).jniLoadScriptFromFile(bundlePath, "", true);
                            currentReactContext.runOnUiQueueThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            rootView.startReactApplication(
                                                    getReactNativeHost().getReactInstanceManager(),
                                                    appKey,
                                                    getLaunchOptions());
                                            // Set only after startReactApplication, so the next
                                            // layout pass, not an earlier one, sends the stat.
                                            appStarted = true;
                                            // Applies the instance manager's current lifecycle
                                            // state to the context once the app has started.
                                            rootView.getReactInstanceManager().moveReactContextToCurrentLifecycleState();
                                        }
                                    });
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the version acquired in getReactNativeHost to the pool. It is still -1 if no
        // host was ever acquired.
        PreloadManager.getInstance().release(bundleVersion);
    }
}
