/* Stand-in for the Tuya SDK's product of a device: its attribute bits and the shortcut (switch) data point. */
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private int attribute;
    private final ShortcutBean shortcut = new ShortcutBean();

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
