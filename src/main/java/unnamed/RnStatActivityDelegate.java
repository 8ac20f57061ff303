/*
 * Runs a React Native page without preloading and reports how long startup took.
 * getReactNativeHost builds a CameraRnHost once from the activity's bundle name, debug flag and
 * camera flag. loadApp starts tracking, mounts the app through the parent and listens for context
 * initialization. The first layout after initialization sends a startup event with mode "0" and
 * device details, and startup tracking ends after a short delay.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * RN不预加载时的页面RnActivityDelegate，内置数据上报逻辑
 */
public class RnStatActivityDelegate extends RnActivityDelegate {
    /**
     * Set by the context-initialized callback and cleared by the first layout that reports, so one
     * report is sent per initialization.
     */
    private boolean reactContextReady = false;


    public RnStatActivityDelegate(Activity activity, @Nullable String moduleName) {
        super(activity, moduleName);
    }

    @Override
    protected void loadApp(String appKey) {
        StartupTracker.start(activity);
        super.loadApp(appKey);
        // getReactInstanceManager goes through getReactNativeHost, so the listener is on the same
        // CameraRnHost instance the parent just started.
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                reactContextReady = true;
            }
        });

        // Taken after the app is started, so duration runs from here to the first layout after
        // initialization. For example, 2000 ms then 2600 ms gives "600".
        final long startTime = System.currentTimeMillis();

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //仅在React上下文初始化后的首次布局上报一次
                if (reactContextReady) {
                    reactContextReady = false;
                    String deviceId = ActivityParams.getDeviceId(activity);

                    Map<String, String> params = new HashMap<>();
                    params.put("uiId", ActivityParams.getUiId(activity));
                    params.put("uiVersion", ActivityParams.getUiVersion(activity));
                    params.put("dId", deviceId);
                    params.put("duration", (System.currentTimeMillis() - startTime) + "");
                    params.put("mode", "0");

                    long groupId = ActivityParams.getGroupId(activity);
                    if (!TextUtils.isEmpty(deviceId)) {
                        DeviceBean deviceBean = null;
                        if (groupId == -1) {
                            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                        } else {
                            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                            // Unlike the preloaded delegate, a group is used only when its type is
                            // 0, and it is converted into a device bean instead of using its first
                            // member.
                            if (groupBean != null && groupBean.getType() == 0) {
                                deviceBean = GroupBeanConverter.toDeviceBean(groupBean);
                            }
                        }
                        if (deviceBean != null) {
                            params.put("rnVersion", deviceBean.getAppRnVersion());
                            params.put("pId", deviceBean.getProductId());
                        }
                    }
                    StatService statService = (StatService) AppContextHolder.getServiceLocator().getService(StatService.class.getName());
                    if (statService != null) {
                        statService.event("201", params);
                    }

                    //150ms后结束启动跟踪
                    Observable.timer(150, TimeUnit.MILLISECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    onTimeout(aLong);
                                }


                                // Runs on the timer's scheduler thread rather than the UI thread,
                                // since no observeOn is applied.
                                public void onTimeout(Long aLong) {
                                    StartupTracker.end(activity);
                                }
                            });
                }
            }
        });
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            // Created once per delegate from the launching activity's parameters and reused after
            // that, including by the parent's onDestroy.
            reactNativeHost = new CameraRnHost(AppContextHolder.getApplication(),
                    RnHostConfig.create()
                            .setBundleName(ActivityParams.getBundleName(activity))
                            .setDebugEnabled(ActivityParams.isDebugMode(activity))
                            .setCameraEnabled(ActivityParams.isCameraMode(activity)));
        }
        return reactNativeHost;
    }
}
