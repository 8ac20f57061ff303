/*
 * Sets up a React Native host that loads its bundle from the configured bundle name and can add a
 * camera package. getJSBundleFile uses the bundle name when one is set and otherwise defers to
 * RnHost. getPackages copies RnHost's packages. It appends the camera package only when the config
 * enables it and the caller service is registered.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 支持IPC相关Package的{@link RnHost}
 */
public class CameraRnHost extends RnHost {
    public CameraRnHost(Application application,  RnHostConfig config) {
        super(application, config);
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        String bundleName = getConfig().getBundleName();
        // TextUtils.isEmpty is true for both null and empty, so either falls back to the parent's
        // bundle lookup.
        if (!TextUtils.isEmpty(bundleName)) {
            return TYRCTFileUtil.RNUIMainPath(bundleName);
        }
        return super.getJSBundleFile();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        ArrayList<ReactPackage> list = new ArrayList<>();
        list.addAll(super.getPackages());

        if (getConfig().isCameraEnabled()) {
            CameraRCTPackageCallerService service = (CameraRCTPackageCallerService) ServiceLocator.getInstance().getService(CameraRCTPackageCallerService.class.getName());
            // With no registered service the camera package is left out and the host still builds
            // with the base packages.
            if (service != null) {
                list.add(service.createCameraRCTPackage());
            }
        }
        return list;
    }
}
