/*
 * Base class for settings entries that only open another screen. Each entry is one middle-aligned
 * check-click row with an empty description, and its id is the string form of the subclass's name
 * resource. The entry is always supported, and any operation posts one fixed message to the
 * handler. Subclasses supply getNameResId and may override the rest.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem.ItemAlignment;
import unnamed.CheckClickItem.ItemIndicator;

public abstract  class DevFunc implements ICameraFunc{
    /**
     * Message code posted to the handler on every operation on this row.
     */
    private int mMsgClick;
    public DevFunc(int msgClick){
        mMsgClick=msgClick;
    }
    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", ItemAlignment.MIDDLE, ItemIndicator.NONE, true);
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String itemId, OPERATE_TYPE type, boolean isCheck,Handler handler) {
        // Item id, operation type and check state are ignored; every callback sends the same empty
        // message.
        handler.sendEmptyMessage(mMsgClick);
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
