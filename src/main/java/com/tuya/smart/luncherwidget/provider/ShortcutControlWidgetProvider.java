/*
 * Receives widget broadcasts: grid taps become operate calls, taps on the blank area open the app,
 * updates save the ids and start a data load, and removal of the last widget clears the ids and
 * releases the presenter.
 */
package com.tuya.smart.luncherwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.presenter.ShortcutWidgetPresenter;
import com.tuya.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.utils.WidgetHelper;

/**
 * 桌面快捷开关小部件: 当前家庭可开关的设备和群组
 */
public class ShortcutControlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard update, delete and disable broadcasts to the
        // methods below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Constant.WIDGET_ACTION_GRID_CLICK.equals(action)) {
            String id = intent.getStringExtra(Constant.EXTRA_ITEM_ID);
            // A tap without an item id is ignored; a missing switch extra counts as off.
            if (id != null) {
                ShortcutWidgetPresenter.getInstance(context).operate(
                        new ShortcutCommandBean(id, intent.getBooleanExtra(Constant.EXTRA_ITEM_SWITCH, false)));
            }
        } else if (Constant.WIDGET_ACTION_START_APP.equals(action)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // The new-task flag is required because the launch comes from a receiver context
                // rather than an activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Ids are saved before the load, so the redraws in handleMessage through getWidgetIdList
        // reach these widgets.
        WidgetHelper.saveWidgetIdList(appWidgetIds);
        WidgetHelper.initRequestAppWidget(context, WidgetHelper.convertCollections(appWidgetIds));
        ShortcutWidgetPresenter.getInstance(context).requestData();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        WidgetHelper.deleteIds(appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetHelper.removeAllWidgetIds();
        // Runs when no widget remains, dropping the presenter and its grid data.
        ShortcutWidgetPresenter.release();
    }
}
