/*
 * Static helpers that start UI downloads, check and refresh localized strings, and open RN or H5
 * device panels. Each opener builds a Bundle of device fields and executes a UrlRouter route. Both
 * openers add the group id only when it is not -1, and the RN opener also adds the first mesh id
 * of the current home.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.global.model.I18nUpdateModel;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.util.List;

public final class PanelOpener {
    public static void startDownload(DeviceBean deviceBean, long meshId, String uiId, String uiVersion) {
        // Load type 1 marks a device download, and RnLoadHandler's matcher compares device ids for
        // that type.
        TuyaUIDownloadManager.getInstance().startDownloader(deviceBean, meshId, 1, uiId, uiVersion);
    }

    /**
     * The server update is requested here, before the caller attaches its listener.
     */
    public static I18nUpdateModel createI18nModel(Activity activity, String productId, long i18nTime) {
        I18nUpdateModel model = new I18nUpdateModel();
        model.updateI18nFromServer(productId, i18nTime);
        return model;
    }

    public static boolean needsI18nUpdate(DeviceBean deviceBean) {
        // False whenever the i18n time is zero or negative; otherwise true only if the strings for
        // that product and time are not on disk.
        return deviceBean.getI18nTime() > 0 && !TYRCTFileUtil.isI18nExists(deviceBean.getProductId(), deviceBean.getI18nTime());
    }

    public static void openRnPanel(Activity activity, DeviceBean deviceBean, long meshId, String uiId, String uiVersion, boolean isSplit) {
        Bundle bundle = new Bundle();
        bundle.putString("gwId", deviceBean.getDevId());
        bundle.putString("devId", deviceBean.getDevId());
        bundle.putString("uiPath", TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, deviceBean.getAppRnVersion()));
        bundle.putBoolean("share", deviceBean.getIsShare());
        bundle.putBoolean("is_split", isSplit);
        // Holds uiId unless the device is Bluetooth, in which case the next step replaces it with
        // the device's uuid.
        bundle.putString("ble_address", uiId);
        bundle.putString("uiVERSION", uiVersion);
        if (deviceBean.isBluetooth()) {
            bundle.putString("ble_address", deviceBean.getUuid());
        }
        if (-1 != meshId) {
            bundle.putLong("extra_group_id", meshId);
        }
        // The mesh id comes from the first mesh of the current home, not from the device; a home
        // with no meshes or no loaded home bean adds no meshId.
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (home.getHomeBean() != null) {
            List<BlueMeshBean> mBlueMeshBeanList = home.getHomeBean().getMeshList();
            if (mBlueMeshBeanList != null && !mBlueMeshBeanList.isEmpty()) {
                bundle.putString("meshId", mBlueMeshBeanList.get(0).getMeshId());
            }
        }
        // Category "sp" goes to the camera RN route with needCamera set and returns early, while
        // every other category uses panel_rn. The product bean must be non-null here.
        if (deviceBean.getProductBean().getCategory().equals("sp")) {
            bundle.putBoolean("needCamera", true);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "rn_camera_panel").putExtras(bundle));
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_rn").putExtras(bundle));
    }

    public static void openH5Panel(Activity activity, DeviceBean deviceBean, long meshId) {
        String devId = deviceBean.getDevId();
        Bundle bundle = new Bundle();
        bundle.putString("Title", deviceBean.getName());
        bundle.putBoolean("Refresh", false);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("from_pannel", true);
        bundle.putString("gwId", devId);
        bundle.putString("devId", devId);
        bundle.putString("version", deviceBean.getVerSw());
        bundle.putBoolean("supportGroup", deviceBean.isSupportGroup());
        bundle.putString("productId", deviceBean.getProductId());
        bundle.putBoolean("share", deviceBean.getIsShare());
        bundle.putString("Uri", "file://" + StorageUtil.getTuyaDeletableCacheDirectory() + "/h5/" + deviceBean.getUi() + File.separator + "index.html");
        if (-1 != meshId) {
            bundle.putLong("extra_group_id", meshId);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_h5").putExtras(bundle));
    }
}
