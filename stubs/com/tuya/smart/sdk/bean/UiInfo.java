/* Stand-in for the Tuya SDK's panel of a product: its kind ("RN", "H5", "NA"), package "uiId_version" and release phase. */
package com.tuya.smart.sdk.bean;

public class UiInfo {
    private String type;
    private String ui;
    private String phase;

    public UiInfo(String type, String ui, String phase) {
        this.type = type;
        this.ui = ui;
        this.phase = phase;
    }

    public String getType() {
        return type;
    }

    public String getUi() {
        return ui;
    }

    public String getPhase() {
        return phase;
    }
}
