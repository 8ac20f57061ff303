/*
 * Group header row whose title resource and visibility are set after it is built; it shows one
 * title item and ignores taps.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组标题（基础功能、移动侦测、其他）
 */
public class FuncTitle implements ICameraFunc {
    /**
     * Set this through setNameResId before the list is built. The id and the shown text both come
     * from it, so two titles with the same resource share an id.
     */
    private int mNameResId;
    /**
     * Titles are shown by default; setSupport(false) hides the header.
     */
    private boolean mSupport = true;

    public FuncTitle(int msgClick) {
    }

    public void setNameResId(int nameResId) {
        mNameResId = nameResId;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    @Override
    public String getId() {
        return String.valueOf(mNameResId);
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    @Override
    public boolean isSupport() {
        return mSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The title goes in the first argument with an empty second, the reverse of the sound
        // sensitivity title.
        list.add(DelegateUtil.generateTitleItem(context.getString(mNameResId), ""));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler handler) {
    }
}
