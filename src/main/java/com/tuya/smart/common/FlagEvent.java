/*
 * Carries one boolean, fixed at construction since there is no setter.
 */
package com.tuya.smart.common;

public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
