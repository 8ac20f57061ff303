/*
 * Stand-in for the Tuya cloud's panel services, beside TuyaCloud: the products' panels (RN or H5
 * packages to download), the products' texts, the app's latest version and the web token of the
 * signed-in user. Answers come from what earlier calls stored or from the request.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelCloud {
    private static final List<String> APIS = Arrays.asList("tuya.m.ui.panel.get", "tuya.m.i18n.get", "tuya.m.app.version.get",
            "tuya.m.user.web.token.get", "tuya.m.app.file.upload");

    /** the React Native version the served RN panels are built for */
    private static final String RN_VERSION = "0.59";

    private final TuyaCloud cloud;
    /** panel packages by "uiId_version": file name -> content */
    private final Map<String, Map<String, String>> packages = new HashMap<>();
    /** product texts by product id */
    private final Map<String, Map<String, String>> texts = new HashMap<>();
    /** web tokens by uid, and files uploaded from web pages */
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> uploads = new java.util.ArrayList<>();
    /** the latest app release: version and download page */
    private Map<String, Object> latestApp;

    PanelCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    boolean serves(String apiName) {
        return APIS.contains(apiName);
    }

    Object request(ApiParams params) throws TuyaCloud.CloudException {
        Map<String, Object> data = params.getPostData();
        switch (params.getApiName()) {
            case "tuya.m.ui.panel.get":
                Map<String, String> files = packages.get(data.get("uiId") + "_" + data.get("uiVersion"));
                if (files == null) {
                    throw new TuyaCloud.CloudException("UI_NOT_FOUND", "no panel " + data.get("uiId") + " " + data.get("uiVersion"));
                }
                Map<String, Object> answer = new HashMap<>();
                answer.put("files", files);
                return answer;
            case "tuya.m.i18n.get":
                Map<String, String> product = texts.get((String) data.get("productId"));
                if (product == null) {
                    throw new TuyaCloud.CloudException("I18N_NOT_FOUND", "no texts for " + data.get("productId"));
                }
                return product;
            case "tuya.m.user.web.token.get":
                Map<String, Object> token = new HashMap<>();
                token.put("token", tokens.computeIfAbsent(cloud.getCurrentUser().getUid(), uid -> java.util.UUID.randomUUID().toString()));
                return token;
            case "tuya.m.app.file.upload":
                uploads.add(data.get("bizCode") + ":" + data.get("file"));
                Map<String, Object> uploaded = new HashMap<>();
                uploaded.put("url", "https://localhost/files/" + uploads.size());
                return uploaded;
            default:
                if (latestApp == null) {
                    throw new TuyaCloud.CloudException("NO_RELEASE", "no release of this app");
                }
                return latestApp;
        }
    }

    /** the device's product and its panel: type "RN", "H5" or "NA", ui "uiId_version" (null: no panel) */
    public void setPanel(String devId, String productId, String category, String type, String ui) {
        DeviceBean device = cloud.getDevice(devId);
        device.setProductId(productId);
        device.getProductBean().setCategory(category);
        device.getProductBean().setUiInfo(type == null ? null : new UiInfo(type, ui, "release"));
        device.setUi(ui);
        device.setAppRnVersion(RN_VERSION);
    }

    /** publishes a panel package: its files by name */
    public void addPackage(String ui, Map<String, String> files) {
        packages.put(ui, files);
    }

    /** the product's texts, changed at time */
    public void setTexts(String devId, long time, Map<String, String> productTexts) {
        DeviceBean device = cloud.getDevice(devId);
        device.setI18nTime(time);
        texts.put(device.getProductId(), productTexts);
    }

    /** a release of the app */
    public void release(String version, String url) {
        latestApp = new HashMap<>();
        latestApp.put("version", version);
        latestApp.put("url", url);
    }

    /** the web token the cloud gave the user, null if none yet */
    public String getToken(String uid) {
        return tokens.get(uid);
    }

    /** what web pages uploaded, in order: "bizCode:content in Base64" */
    public List<String> getUploads() {
        return uploads;
    }
}
