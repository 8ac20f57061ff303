package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 摄像机设置页的一项功能：是否支持、显示成哪些列表项、点击或开关时做什么
 */
public interface ICameraFunc {
    /**
     * CLICK is for taps and SWITCH for toggles; the switch rows in this package act only on
     * SWITCH.
     */
    enum OPERATE_TYPE {
        CLICK, SWITCH
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    /**
     * The id passed in is the key of the tapped item, which can differ from getId() when one
     * function renders several items.
     */
    void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler);
}
