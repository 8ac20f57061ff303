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
}
