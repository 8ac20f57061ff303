/*
 * Contract for deciding how a home item shows its room info and status tip.
 */
package com.tuya.smart.homepage.bean.mist;

public interface IItemMap {
    boolean showRoomInfo();
    boolean isStrongTipBg();
    String getStatusTipColor();
    String getStatusTipBgColor();

}
