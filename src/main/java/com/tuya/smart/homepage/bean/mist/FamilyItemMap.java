/*
 * Works out how one home-screen item shows itself from a wrapped HomeItemUIBean: whether room info
 * appears, whether the status tip gets a strong background, and which tip colors and border apply.
 * Each answer is computed again from the bean on every call, so it follows any later changes to
 * that bean.
 */
package com.tuya.smart.homepage.bean.mist;

import android.text.TextUtils;

import com.tuya.smart.homepage.bean.HomeItemUIBean;

import unnamed.BaseItemDataManager;

public class FamilyItemMap implements IItemMap {
    HomeItemUIBean mHomeItemUIBean;
    private static final String NORMAL_TIP_FONT_COLOR = "#999999";
    private static final String STRONG_TIP_FONT_COLOR = "#ffffff";
    private static final String STRONG_TIP_BG_COLOR = "#565768";
    private static final String ERROR_TIP_BG_COLOR = "#ffb93c";
    private static final String NORMAL_TIP_BG_COLOR = "#00000000";

    public FamilyItemMap(HomeItemUIBean item) {
        this.mHomeItemUIBean = item;
    }

    /**
     * Room info appears only for an online item that has a real room and no error flag. If any of
     * these fails, it is hidden.
     */
    @Override
    public boolean showRoomInfo() {
        return hasBelongRoom() && mHomeItemUIBean.isOnline() && !isDpTimerError();
    }

    @Override
    public boolean isStrongTipBg() {
        return !mHomeItemUIBean.isOnline() || isDpTimerError();
    }

    private boolean isDpTimerError() {
        return BaseItemDataManager.hasFlag(mHomeItemUIBean.getErrorCode());
    }

    @Override
    public String getStatusTipColor() {
        return NORMAL_TIP_FONT_COLOR;
    }

    /**
     * With no tip text the background stays normal, even for an offline item. When the item is
     * both offline and flagged, the error color wins, because the flag is checked first.
     */
    @Override
    public String getStatusTipBgColor() {
        if (TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) || !isStrongTipBg()) {
            return NORMAL_TIP_BG_COLOR;
        } else {
            if (isDpTimerError()) {
                return ERROR_TIP_BG_COLOR;
            } else {
                return STRONG_TIP_BG_COLOR;
            }
        }
    }


    /**
     * True in exactly the cases where getStatusTipBgColor returns something other than the normal
     * background color.
     */
    public boolean hasBorder(){
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg();
    }




    /**
     * A list holding only -1 counts as no room: [-1] gives false, while [-1, 3] gives true.
     */
    private boolean hasBelongRoom() {
        if (mHomeItemUIBean.getRoomBelongList().isEmpty()) {
            return false;
        } else if (mHomeItemUIBean.getRoomBelongList().size() == 1 && mHomeItemUIBean.getRoomBelongList().get(0) == -1) {
            return false;
        }
        return true;
    }
}
