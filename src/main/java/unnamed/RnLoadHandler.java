/*
 * Makes sure an RN panel's UI bundle and its localized strings are on disk before the device goes
 * further. route stores the device, then either starts a PanelLoadManager download or an i18n
 * fetch and returns 0; their callbacks call handle again once they finish. When both are present,
 * it reports the load time if a download happened and returns 2. Devices with no UI info, with an
 * RN panel that cannot be found or with UI type NA get 4. The device field and loadStartTime are
 * shared between route and the callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;
import com.syteno.stencil.global.model.I18nUpdateModel;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.util.HashMap;
import java.util.Map;

public class RnLoadHandler extends PanelRouteHandler<DeviceBean> {
    private Activity activity;
    private DeviceBean device;
    private I18nUpdateModel i18nModel;
    private PanelLoadManager panelLoadManager;
    /**
     * -1 unless a group id is given; load results of types other than 1 are matched against it.
     */
    private long groupId = -1;
    /**
     * Set when a download starts; a positive value later triggers the timing report.
     */
    private long loadStartTime = 0;

    public RnLoadHandler(Activity activity) {
        this.activity = activity;
        initLoadManager(activity);
    }

    public RnLoadHandler(Activity activity, long groupId) {
        this(activity);
        this.groupId = groupId;
    }

    private void initLoadManager(Activity activity) {
        this.panelLoadManager = new PanelLoadManager(new PanelLoadManager.OnPanelLoadListener() {
            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public boolean isLoadTarget(String uuid, Long meshId, int loadType) {
                return RnLoadHandler.this.matchesLoadTarget(uuid, meshId, loadType);
            }

            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public void onLoaded() {
                RnLoadHandler.this.handle(RnLoadHandler.this.device);
            }

            @Override // com.tuya.smart.panelcaller.manager.PanelLoadManager.OnPanelLoadListener
            public void onDownload(DeviceBean deviceBean, long meshId, String uiId, String uiVersion) {
                // The download receives this handler's groupId, not the meshId passed to the
                // callback.
                PanelOpener.startDownload(deviceBean, RnLoadHandler.this.groupId, uiId, uiVersion);
            }
        }, activity);
    }

    @Override
    int route(DeviceBean deviceBean) {
        this.device = deviceBean;
        ProductBean productBean = deviceBean.getProductBean();
        UiInfo uiInfo = productBean != null ? productBean.getUiInfo() : null;
        // A missing product bean or missing UI info ends routing with 4.
        if (uiInfo == null) {
            return 4;
        }
        if (TextUtils.equals("RN", uiInfo.getType())) {
            // When the device's RN panel is not found, an update check starts and routing stops
            // with 4.
            if (!deviceBean.getRnFind()) {
                TYRCTUpdateUtil.getInstance(this.activity).check();
                return 4;
            }
            // Split the same way as in H5PanelHandler: "abc_1.0" gives "abc" and "1.0", and a UI
            // string without an underscore throws.
            String[] uiStrs = productBean.getUiInfo().getUi().split("_");
            String uiId = uiStrs[0];
            String uiVersion = uiStrs[1];
            TYRCTFileUtil.checkRNsUI(uiId);
            // The split flag is keyed by uiId, UI phase and the literal "split" joined together,
            // and it decides which on-disk layout is checked below.
            boolean splitUI = PreferencesGlobalUtil.getBoolean(uiId + uiInfo.getPhase() + "split").booleanValue();
            boolean rnExists;
            if (splitUI) {
                rnExists = TYRCTFileUtil.isRNSplitUIExists(uiId, uiVersion, deviceBean.getAppRnVersion());
            } else {
                rnExists = TYRCTFileUtil.isRNUIExists(uiId, uiVersion, deviceBean.getAppRnVersion());
            }
            if (!rnExists) {
                // The start time is stamped just before the download, so the later report covers
                // both the download and the second pass.
                this.loadStartTime = System.currentTimeMillis();
                this.panelLoadManager.load(deviceBean, this.groupId, uiId, uiVersion);
                return 0;
            } else if (PanelOpener.needsI18nUpdate(deviceBean)) {
                this.i18nModel = PanelOpener.createI18nModel(this.activity, deviceBean.getProductId(), deviceBean.getI18nTime());
                this.i18nModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                    @Override // com.syteno.stencil.global.model.I18nUpdateModel.I18nUpdateListener
                    public void onSuccess() {
                        LoadingDialogUtil.dismissLoading();
                        // Success calls handle again, while failure only shows a toast, so routing
                        // stays stopped after the earlier 0.
                        RnLoadHandler.this.handle(RnLoadHandler.this.device);
                    }

                    @Override // com.syteno.stencil.global.model.I18nUpdateModel.I18nUpdateListener
                    public void onFailure(String code, String error) {
                        LoadingDialogUtil.dismissLoading();
                        ToastUtil.showToast(AppContextHolder.getContext(), error);
                    }
                });
                return 0;
            } else {
                // Only passes that follow a download in this handler report. The event carries the
                // elapsed milliseconds as duration and the split flag as isBizPack.
                if (this.loadStartTime > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("uiId", "" + uiId);
                    params.put("uiVersion", "" + uiVersion);
                    params.put("rnVersion", deviceBean.getAppRnVersion());
                    params.put("dId", deviceBean.getDevId());
                    params.put("pId", deviceBean.getProductId());
                    params.put("duration", "" + (System.currentTimeMillis() - this.loadStartTime));
                    params.put("isBizPack", "" + splitUI);
                    StatService statService = (StatService) AppContextHolder.getServiceLocator().findService(StatService.class.getName());
                    if (statService != null) {
                        statService.event("199", params);
                    }
                }
                return 2;
            }
        } else if (TextUtils.equals("NA", productBean.getUiInfo().getType())) {
            ToastUtil.showMessage(this.activity.getBaseContext(), "native panel,version not support.");
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    void release() {
        // The i18n model exists only if a fetch was started, hence the null check.
        I18nUpdateModel i18nUpdateModel = this.i18nModel;
        if (i18nUpdateModel != null) {
            i18nUpdateModel.onDestroy();
        }
        this.panelLoadManager.release();
    }

    private boolean matchesLoadTarget(String uuid, Long meshId, int loadType) {
        // Type 1 compares the device id; any other type compares meshId with groupId, so meshId
        // must then be non-null. E.g. a groupId of -1 and a meshId of 7 give false.
        return loadType == 1 ? uuid.equals(this.device.getDevId()) : meshId.equals(Long.valueOf(this.groupId));
    }
}
