/*
 * Builds the React Native instance for panel pages with a fixed package set, a debug switch and
 * crash handling. createReactInstanceManager reads its developer-support, lifecycle, package and
 * bundle settings from overridable methods, so subclasses change behaviour by overriding
 * getPackages, getJSBundleFile or getInitialLifecycleState. When developer support is off,
 * native-module exceptions go to a handler. It reports an event with page and device details,
 * sends the same data to the error reporter, shows a crash toast and finishes the current
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的{@link ReactNativeHost},提供一些额外的能力
 * 比如添加额外的{@link com.facebook.react.bridge.NativeModule}
 * 统筹initialLifecycleState所需要处理的逻辑
 */
public class RnHost extends ReactNativeHost {

    /**
     * Set at construction and never replaced; subclasses read it through getConfig.
     */
    private RnHostConfig config;

    RnHost(Application application, RnHostConfig config) {
        super(application);
        this.config = config;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Because && binds tighter than ||, this is (global debug and the stored debug preference)
        // or the config's debug flag. For example, a release build with config debug on still
        // enables developer support.
        return GlobalConfig.DEBUG && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false) || config.isDebugEnabled();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Arrays.asList gives a fixed-size list, so subclasses copy it into an ArrayList before
        // adding packages.
        return Arrays.asList(
                new MainReactPackage(),
                new TuyaReactPackage(),
                new SvgPackage(),
                new ImageReactPackage(),
                new StorageReactPackage(),
                new DeviceReactPackage()
        );
    }

    @Override
    protected String getJSMainModuleName() {
        return "index.android";
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(getInitialLifecycleState());
        // The custom handler is only installed outside developer mode, leaving developer-mode
        // errors to the framework's default handling.
        if (!getUseDeveloperSupport()) {
            builder.setNativeModuleCallExceptionHandler(createExceptionHandler());
        }
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }
        // A non-null file path wins. Otherwise an asset name must exist, because assertNotNull
        // throws on null.
        String jsBundleFile = getJSBundleFile();
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        return builder.build();
    }

    /**
     * PreloadRnHost overrides this to start in PRE_LOAD.
     */
    public LifecycleState getInitialLifecycleState() {
        return LifecycleState.BEFORE_CREATE;
    }


    private NativeModuleCallExceptionHandler createExceptionHandler() {
        return new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                // With no current context, the exception is not reported and no activity is
                // finished.
                final ReactContext context = getReactInstanceManager().getCurrentReactContext();
                if (context != null) {
                    Activity activity = context.getCurrentActivity();
                    Map<String, String> params = new HashMap<>();
                    if (activity != null) {
                        String deviceId = ActivityParams.getDeviceId(activity);
                        params.put("uiId", ActivityParams.getUiId(activity));
                        params.put("uiVersion", ActivityParams.getUiVersion(activity));
                        params.put("dId", deviceId);
                        // Mode is "0" in single mode and "1" otherwise.
                        params.put("mode", ActivityParams.isSingleMode(activity) ? "0" : "1");
                        long groupId = ActivityParams.getGroupId(activity);
                        if (!TextUtils.isEmpty(deviceId)) {
                            DeviceBean deviceBean = null;
                            // A group id of -1 means the device is looked up directly. Otherwise
                            // the first device of a non-empty group supplies rnVersion and pId.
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
                    }
                    // errorType holds the name of the thread that raised the exception, not an
                    // exception class.
                    params.put("errorType", Thread.currentThread().getName());
                    params.put("errorMsg", e.getMessage());
                    StatService statService = (StatService) AppContextHolder.getServiceLocator().getService(StatService.class.getName());
                    if (statService != null) {
                        statService.event("202", params);
                    }
                    // The whole parameter map is serialised to JSON and wrapped in a Throwable for
                    // the error reporter.
                    UmengHelper.error(getApplication(), new Throwable(JSON.toJSONString(params)));
                    // The toast and finish are posted to the UI thread, and only when an activity
                    // is attached.
                    if (activity != null) {
                        context.runOnUiQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), getApplication().getString(R.string.ty_device_crash_tips), Toast.LENGTH_LONG).show();
                                activity.finish();
                            }
                        });
                    }


                }
            }
        };
    }

    public RnHostConfig getConfig() {
        return config;
    }
}
