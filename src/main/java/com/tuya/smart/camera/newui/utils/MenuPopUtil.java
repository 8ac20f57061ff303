/*
 * Shows the panel's top-right menu as a drop-down below an anchor view. One shared listener
 * dismisses the popup and then calls the callback that matches the clicked item's id. The privacy
 * item is shown only when supportSleep is true.
 */
package com.tuya.smart.camera.newui.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tuya.smart.camera.R;

/**
 * 面板右上角菜单：回放、消息、设置、相册、隐私模式(设备支持时)
 */
public class MenuPopUtil {
    /**
     * Replaced on each showPopWindow call, so dismiss in the listener acts on the latest popup.
     */
    private PopupWindow mPopupWindow;

    /**
     * One method per menu item. privacyCall can only fire when the privacy item was shown.
     */
    public interface MenuItemCallback {
        void reviewCall();

        void messageCall();

        void setCall();

        void photoCall();

        void privacyCall();
    }

    public void showPopWindow(Activity activity, View anchor, boolean supportSleep, final MenuItemCallback callback) {
        // Inflated with no parent, so the root's layout_ attributes are not applied. The popup
        // wraps its content.
        View view = LayoutInflater.from(activity).inflate(R.layout.camera_newui_menu_pop, null);
        // Created focusable, so the popup takes key input such as Back while it is open.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A GONE privacy item still gets the listener below but cannot be clicked.
        view.findViewById(R.id.camera_menu_privacy).setVisibility(supportSleep ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so a callback that opens another
                // screen does not leave the menu showing.
                mPopupWindow.dismiss();
                if (v.getId() == R.id.camera_menu_review) {
                    callback.reviewCall();
                } else if (v.getId() == R.id.camera_menu_message) {
                    callback.messageCall();
                } else if (v.getId() == R.id.camera_menu_setting) {
                    callback.setCall();
                } else if (v.getId() == R.id.camera_menu_photo) {
                    callback.photoCall();
                } else if (v.getId() == R.id.camera_menu_privacy) {
                    callback.privacyCall();
                }
            }
        };
        view.findViewById(R.id.camera_menu_review).setOnClickListener(listener);
        view.findViewById(R.id.camera_menu_message).setOnClickListener(listener);
        view.findViewById(R.id.camera_menu_setting).setOnClickListener(listener);
        view.findViewById(R.id.camera_menu_photo).setOnClickListener(listener);
        view.findViewById(R.id.camera_menu_privacy).setOnClickListener(listener);
        // Placed below the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(anchor);
    }
}
