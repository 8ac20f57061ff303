/*
 * Opens a device's RN panel, first doing a two-step asynchronous setup when the UI is a split
 * bundle. route returns 2 for non-RN UIs and 4 when there is no UI info; outside split mode it
 * opens the panel at once and returns 1. In split mode it first links the UI storage path and then
 * checks the split server, returning 0 for each step and calling handle again from the callback.
 * symlinkReady and splitServerEnabled remember each answer, with null meaning not yet asked, so
 * later passes skip steps already done.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.util.HashMap;
import java.util.Map;

public class RnPanelHandler extends PanelRouteHandler<DeviceBean> {
    private Activity activity;
    /**
     * Null until the split-server check answers; only onEnabled sets it.
     */
    private Boolean splitServerEnabled;
    /**
     * Null before linking; true or false once the link callback has run.
     */
    private Boolean symlinkReady;
    private long groupId = -1;

    @SuppressLint({"TuyaJavaMethodName"})
    public RnPanelHandler(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"TuyaJavaMethodName"})
    public RnPanelHandler(Activity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    int route(final DeviceBean deviceBean) {
        ProductBean productBean = deviceBean.getProductBean();
        UiInfo uiInfo = productBean != null ? productBean.getUiInfo() : null;
        if (uiInfo == null) {
            return 4;
        }
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            return 2;
        }
        // "abc_1.0" gives "abc" and "1.0"; a UI string without an underscore throws.
        String[] uiStrs = deviceBean.getProductBean().getUiInfo().getUi().split("_");
        final String uiId = uiStrs[0];
        final String uiVersion = uiStrs[1];
        // Split mode needs the per-UI split flag set and RN debug off; with debug on, the plain
        // panel opens even for split UIs.
        Boolean splitPref = Boolean.valueOf(PreferencesGlobalUtil.getBoolean(uiId + uiInfo.getPhase() + "split").booleanValue() && !PreferencesUtil.getBoolean("tyrct_is_rn_debug", false).booleanValue());
        if (splitPref.booleanValue()) {
            PanelSplitCallerService service = (PanelSplitCallerService) ServiceLocator.getInstance().findService(PanelSplitCallerService.class.getName());
            // First pass: links the storage path built from uiId, uiVersion and the app RN
            // version, then calls handle again from either callback.
            if (this.symlinkReady == null) {
                String UIPath = TYRCTFileUtil.rnUIStoragePath(TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, deviceBean.getAppRnVersion()));
                service.linkCurrentPath(UIPath, new SymlinkCallback() {
                    @Override // com.tuya.smart.panelsplitcaller.api.SymlinkCallback
                    public void onSuccess() {
                        RnPanelHandler.this.symlinkReady = true;
                        RnPanelHandler.this.handle(deviceBean);
                    }

                    @Override // com.tuya.smart.panelsplitcaller.api.SymlinkCallback
                    public void onFailure(int code) {
                        // The failure is recorded before the new pass, so that pass lands on the
                        // unsupported branch and returns 4; event 200 reports the error code
                        // first.
                        RnPanelHandler.this.symlinkReady = false;
                        Map<String, String> params = new HashMap<>();
                        params.put("uiId", "" + uiId);
                        params.put("uiVersion", "" + uiVersion);
                        params.put("rnVersion", deviceBean.getAppRnVersion());
                        params.put("dId", deviceBean.getDevId());
                        params.put("pId", deviceBean.getProductId());
                        params.put("errorCode", "" + code);
                        StatService statService = (StatService) AppContextHolder.getServiceLocator().findService(StatService.class.getName());
                        if (statService != null) {
                            statService.event("200", params);
                        }
                        RnPanelHandler.this.handle(deviceBean);
                    }
                });
                return 0;
            } else if (this.symlinkReady.booleanValue()) {
                // Second step, reached only after a successful link; only onEnabled calls handle
                // again, so routing waits here until it is called.
                if (this.splitServerEnabled == null) {
                    service.checkEnableRunSplitServer(new EnableSplitCallback() {
                        @Override // com.tuya.smart.panelsplitcaller.api.EnableSplitCallback
                        public void onEnabled() {
                            RnPanelHandler.this.splitServerEnabled = true;
                            RnPanelHandler.this.handle(deviceBean);
                        }
                    });
                    return 0;
                }
                // The true flag is passed on as the Bundle's is_split extra.
                PanelOpener.openRnPanel(this.activity, deviceBean, this.groupId, uiId, uiVersion, true);
                return 1;
            } else {
                // Reached only after a failed link.
                ToastUtil.showMessage(this.activity.getBaseContext(), "split bundle no support");
                return 4;
            }
        } else {
            PanelOpener.openRnPanel(this.activity, deviceBean, this.groupId, uiId, uiVersion, false);
            return 1;
        }
    }

    @Override
    void release() {
    }
}
