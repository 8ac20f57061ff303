package com.tuya.smart.cmera.uiview.adapter.item;

/**
 * 设置列表的一项
 */
public interface IDisplayableItem {
    /** 项的 key，点击、开关回调用它 */
    String getItemId();

    /** 用设备上报的新值更新本项，有变化返回 true */
    boolean updateData(Object[] params);
}
