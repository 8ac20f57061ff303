/*
 * Base for a shortcut dialog that edits one dp of a device. The constructor builds the operate
 * bean, inflates the subclass layout, lets the subclass bind views, sets the title, shows the view
 * in a dialog and draws it. refresh() swaps device and dp code in the open dialog and redraws.
 * Subclasses supply the bean, layout, views, title and drawing.
 */
package com.tuya.smart.homepage.shortcut;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public abstract class BaseShortcutManager {
    public DpOperateBean operateBean;
    public String devId;
    protected TextView titleView;
    public OnShortcutConfirmListener confirmListener;
    protected Activity activity;
    View contentView;

    public BaseShortcutManager(final Activity activity, final String devId, String dpCode, final OnShortcutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        // Runs before devId and activity are assigned, so a createOperateBean override sees both
        // fields as null.
        this.operateBean = createOperateBean(dpCode);
        this.devId = devId;
        this.activity = activity;
        this.contentView = activity.getLayoutInflater().inflate(getLayoutId(), null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        // Subclass views are bound before getTitle() and refreshUI() run, so those methods may use
        // them.
        initViews(contentView);
        titleView.setText(getTitle());

        FamilyDialogUtils.showCustomViewDialog(activity, "", "", activity.getString(R.string.done), contentView, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });

        refreshUI();
    }

    /**
     * Same order as the constructor: new bean first, then title and redraw, which may read it.
     */
    public void refresh(String devId, String dpCode) {
        this.devId = devId;
        this.operateBean = createOperateBean(dpCode);
        titleView.setText(getTitle());
        refreshUI();
    }

    public String getDevId() {
        // Reads the id from the operate bean, not from the devId field; empty string when there is
        // no bean.
        return null == operateBean ? "" : operateBean.getDevId();
    }

    public long getGroupId() {
        // -1 when there is no operate bean.
        return null == operateBean ? -1 : operateBean.getGroupId();
    }

    protected abstract DpOperateBean createOperateBean(String dpCode);

    protected abstract void initViews(View contentView);

    protected abstract void refreshUI();

    protected abstract int getLayoutId();

    protected abstract String getTitle();

    protected abstract String getDeviceName();

    public interface OnShortcutConfirmListener {
        void onConfirm(String name, String dpName, String dpValue, long id);
    }


}
