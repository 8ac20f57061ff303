/*
 * Acts as the Mist controller for a share-device item. When a checked-change event carries the
 * string "uispecs_svg_checked", it swaps the event's ImageView drawable for a checked vector icon.
 * That icon is tinted with the primary button color.
 */
package com.tuya.smart.personal.mist.controller;

import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.personal.R;

import unnamed.AppContextHolder;

public class ShareDeviceController extends ItemController {
    private static final String TAG = "ShareDeviceController";
    public ShareDeviceController(MistItem mistItem) {
        super(mistItem);
    }

    public void onCheckedChange(NodeEvent event,Object args) {
        // Any other args value leaves the image unchanged.
        if("uispecs_svg_checked".equals(args)){
            ((ImageView)event.view).setImageDrawable(getCheckedDrawale());
        }

    }

    /**
     * Builds a fresh vector drawable from the application context's resources and theme on each
     * call, so no tint is shared between views.
     */
    private Drawable getCheckedDrawale(){
        VectorDrawableCompat checks= VectorDrawableCompat.create(AppContextHolder.getContext().getResources(), R.drawable.uispecs_svg_checked,
               AppContextHolder.getContext (). getTheme ());
        int colorInt = AppContextHolder.getContext().getResources().getColor(com.tuya.smart.uispecs.R.color.primary_button_bg_color);
        checks.setTint(colorInt);
        return checks;
    }
}
