/* Stand-in for the Tuya SDK's product of a device: its attribute bits and the shortcut (switch) data point. */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class ProductBean {
    private int attribute;
    private final ShortcutBean shortcut = new ShortcutBean();
    private final SchemaInfo schemaInfo;
    /** capability bits of the product's radio (e.g. 8192: sub-device that reports nothing) */
    private int capability;

    public ProductBean(Map<String, SchemaBean> schemaMap) {
        schemaInfo = new SchemaInfo(schemaMap);
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    /** the product's data point schemas, the same the device holds */
    public static class SchemaInfo {
        private final Map<String, SchemaBean> schemaMap;

        SchemaInfo(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }
    }

    public int getAttribute() {
        return attribute;
    }

    public ShortcutBean getShortcut() {
        return shortcut;
    }

    public static class ShortcutBean {
        private int switchDp;

        public int getSwitchDp() {
            return switchDp;
        }

        public void setSwitchDp(int switchDp) {
            this.switchDp = switchDp;
        }
    }

    private String category;
    private UiInfo uiInfo;

    /** the product's category, e.g. "sp" for cameras */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** the product's panel, null if it has none */
    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }
}
