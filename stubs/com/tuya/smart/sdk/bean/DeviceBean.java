/* Stand-in for the Tuya SDK's device: the cloud's state of one device (online, data points, schema, quick operations). */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    private String name;
    private String iconUrl;
    private boolean isOnline;
    private boolean isLocalOnline;
    private boolean isShare;
    private long time;
    private long dpMaxTime;
    private long errorCode;
    private int displayOrder;
    private int switchDp;
    private String quickOpDps;
    private String displayDps;
    private String displayMsgs;
    private String schemaExt;
    private String gwType;
    private String runtimeEnv;
    private Map<String, String> dpName;
    private boolean bluetooth;
    private boolean bleMesh;
    private boolean bleMeshWifi;
    /** a Zigbee sub-device behind a gateway */
    private boolean zigBeeSubDev;
    private String meshId;
    private boolean wifiDevice;
    private final Map<String, Object> dps = new LinkedHashMap<>();
    private final Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();
    private final ProductBean productBean = new ProductBean(schemaMap);

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /** connected to the cloud: the cloud's own online flag */
    public boolean isCloudOnline() {
        return isOnline;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    /** when the device joined the home */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDpMaxTime() {
        return dpMaxTime;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /** the on/off data point id, 0 = none */
    public int getSwitchDp() {
        return switchDp;
    }

    public void setSwitchDp(int switchDp) {
        this.switchDp = switchDp;
    }

    /** JSON array of the data point ids shown on the home card, e.g. [1,2] */
    public String getQuickOpDps() {
        return quickOpDps;
    }

    public void setQuickOpDps(String quickOpDps) {
        this.quickOpDps = quickOpDps;
    }

    public String getDisplayDps() {
        return displayDps;
    }

    public void setDisplayDps(String displayDps) {
        this.displayDps = displayDps;
    }

    /** JSON object of display names, e.g. {"quickop_dp_switch_on":"On"} */
    public String getDisplayMsgs() {
        return displayMsgs;
    }

    public void setDisplayMsgs(String displayMsgs) {
        this.displayMsgs = displayMsgs;
    }

    public String getSchemaExt() {
        return schemaExt;
    }

    public String getGwType() {
        return gwType;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    /** the mesh (or Zigbee gateway) network the device belongs to */
    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public boolean isZigBeeSubDev() {
        return zigBeeSubDev;
    }

    public void setZigBeeSubDev(boolean zigBeeSubDev) {
        this.zigBeeSubDev = zigBeeSubDev;
    }

    public boolean isBleMesh() {
        return bleMesh;
    }

    public void setBleMesh(boolean bleMesh) {
        this.bleMesh = bleMesh;
    }

    public boolean isBleMeshWifi() {
        return bleMeshWifi;
    }

    public boolean isWifiDevice() {
        return wifiDevice;
    }

    /** data point id -> current value */
    public Map<String, Object> getDps() {
        return dps;
    }

    /** data point id -> schema */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    private Map<String, Object> skills;
    private String uiName;
    private String uuid;
    private String localKey;
    private String productId;

    /** the device's abilities, e.g. p2pType of a camera */
    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    /** the panel the product uses, e.g. commonCamera */
    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** the time zone the device runs in, e.g. Europe/Berlin */
    private String timezoneId;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    // ---- what the panel opening reads: the product's panel, the firmware, the radios ----
    private String ui;
    private boolean rnFind = true;
    private String appRnVersion;
    private String pv;
    private HgwBean hgwBean;
    private long i18nTime;
    private String verSw;
    private boolean supportGroup;
    private boolean zigBeeWifi;
    private int attribute;

    /** the panel package, "uiId_version" */
    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    /** the cloud has an RN panel for the app's RN version */
    public boolean getRnFind() {
        return rnFind;
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    /** the protocol version of the device */
    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    /** when the product's texts last changed */
    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public boolean isZigBeeWifi() {
        return zigBeeWifi;
    }

    public void setZigBeeWifi(boolean zigBeeWifi) {
        this.zigBeeWifi = zigBeeWifi;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    /** capability bits of the device */
    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }
}
