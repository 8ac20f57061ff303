/*
 * Builds a React Native host meant to be started ahead of use. It points at a versioned base
 * bundle and adds the camera package whenever its service is registered. It turns off developer
 * support and starts in the PRE_LOAD lifecycle state.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.syteno.stencil.app.Wgine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 用于基础UI的预加载{@link RnHost}
 * 比常规的{@link RnHost}多了另外一个base bundle
 * 但是也因此其引用了IPC相关模块
 */
public class PreloadRnHost extends RnHost {


    public PreloadRnHost(Application application, RnHostConfig config) {
        super(application, config);
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        if (!TextUtils.isEmpty(getConfig().getBundleName())) {
            // The path is root/bundleName/ followed by the app version joined directly to
            // "base.jsbundle". For example, bundle "panel" and version 3.2 give
            // root/panel/3.2base.jsbundle.
            return BundlePaths.getRootPath() + File.separator + getConfig().getBundleName() + File.separator
                    + Wgine.appVersion + "base.jsbundle";
        }
        return super.getJSBundleFile();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        ArrayList<ReactPackage> list = new ArrayList<>();
        list.addAll(super.getPackages());
        // Unlike CameraRnHost, this ignores the config's camera flag and only checks whether the
        // service is registered.
        CameraRCTPackageCallerService service = (CameraRCTPackageCallerService) ServiceLocator.getInstance().getService(CameraRCTPackageCallerService.class.getName());
        if (service != null) {
            list.add(service.createCameraRCTPackage());
        }
        return list;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        //预加载无开发模式热更新
        return false;
    }

    /**
     * 对于预加载引擎我们仅完成部分流程
     */
    @Override
    public LifecycleState getInitialLifecycleState() {
        // RnHost.createReactInstanceManager passes this to the builder, so this host's instance
        // manager starts in PRE_LOAD instead of BEFORE_CREATE.
        return LifecycleState.PRE_LOAD;
    }
}
