/*
 * Hosts a React Native page inside an activity. onCreate loads the icon font, sets a black status
 * bar and builds a launcher from the activity's device, group and page ids, all before the parent
 * onCreate runs. The parent may call loadApp, which reads launch options from that launcher.
 * loadApp creates the single root view and starts the app, and onDestroy unmounts it, destroys the
 * launcher and tears down the host's instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.views.text.ReactFontManager;
import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.utils.TYRCTFileUtil;

import javax.annotation.Nullable;

public class RnActivityDelegate extends ReactActivityDelegate {
    protected final Activity activity;
    /**
     * Subclasses fill this lazily in their getReactNativeHost; this class never assigns it.
     */
    protected ReactNativeHost reactNativeHost;

    /**
     * Non-null while an app is mounted; loadApp refuses to run again until onDestroy clears it.
     */
    ReactRootView rootView;
    private RnLauncher launcher;

    public RnActivityDelegate(Activity activity, @Nullable String moduleName) {
        super(activity, moduleName);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadIconFont();
        StatusBarUtil.applyStatusBarColor(activity, Color.parseColor("#000000"));
        launcher = createLauncher(new LaunchConfig.Builder()
                .setDeviceId(ActivityParams.getDeviceId(activity))
                .setGroupId(ActivityParams.getGroupId(activity))
                .setPageId(ActivityParams.getPageId(activity))
                .build()
        );
        // Must come last, since the parent onCreate may call loadApp, which needs the launcher
        // built above.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadApp(String appKey) {
        if (rootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        rootView = createRootView();
        rootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
        activity.setContentView(rootView);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected Bundle getLaunchOptions() {
        // Without a launcher, for example when createLauncher got an unhandled type code, the app
        // receives an empty options bundle.
        if (launcher != null) {
            return launcher.getLaunchOptions();
        }
        return new Bundle();
    }

    //从本地加载字体，如果未下载加载assets中字体。
    private void loadIconFont() {
        try {
            Typeface typeface = Typeface.createFromFile(TYRCTFileUtil.getFontsFileName());
            ReactFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, typeface);
        } catch (RuntimeException ex) {
            // The downloaded file is deleted before the asset copy is tried. If that also fails,
            // the error is only logged and no iconfont is set.
            TYRCTFileUtil.deleteFontsFile();
            try {
                Typeface typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "fonts/iconfont.ttf");
                ReactFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, typeface);
            } catch (RuntimeException ex2) {
                L.i("TTF...","iconfont加载失败！");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }

        if (launcher != null) {
            launcher.onDestroy();
        }

        // The instance is told the host is destroyed before clear drops it.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(activity);
        }

        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().clear();
        }
    }

    private RnLauncher createLauncher(LaunchConfig config) {
        RnLauncher launcher = null;
        // Types 1 and 2 share one launcher keyed only by device id. Any unmatched type leaves the
        // launcher null.
        switch (config.getType()) {
            case 1:
            case 2:
                launcher = LauncherFactory.createLauncher(activity, config.getDeviceId());
                break;
            case 3:
                launcher = new DefaultLauncher(activity, null);
                break;
            case 4:
                launcher = new BundleLauncher(activity, config.getDeviceId());
                break;
            default:
                break;
        }
        return launcher;
    }
}
