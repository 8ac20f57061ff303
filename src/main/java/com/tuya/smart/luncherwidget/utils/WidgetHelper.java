/*
 * Renders the shortcut control home-screen widget and keeps a list of widget ids in preferences.
 * Each render method builds a RemoteViews from the shortcut_control_widget layout and takes the
 * title from IconDataManager. It wires the panel click through setClickStartApp, then shows either
 * the gridview fed by GridWidgetService or the tv_tip text, and records that choice with
 * setIsGridLayout. Panel clicks and grid cell clicks both reach ShortcutControlWidgetProvider as
 * broadcasts. The id list stored in preferences is compared with the system's ids to decide
 * whether a full grid rebuild is needed or a data refresh is enough.
 */
package com.tuya.smart.luncherwidget.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.tuya.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.service.GridWidgetService;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WidgetHelper {
    private static final String TAG = "WidgetHelper";
    /**
     * Preferences key for the widget ids, stored as decimal numbers joined with "S", for example
     * [3, 7, 12] becomes "3S7S12".
     */
    private static final String PREFERENCES_WIDGET_IDS = "preferences_widget_ids";

    /**
     * Builds the widget in full. When IconDataManager has no data, the grid is hidden and the
     * no-device tip is shown. Otherwise the grid gets its remote adapter and click template. A
     * null or empty id list does nothing.
     */
    public static void initRequestAppWidget(Context context, List<Integer> widgetIds) {
        if (widgetIds == null || widgetIds.size() == 0) {
            return;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.shortcut_control_widget);
        Log.i(TAG, "initRequestAppWidget: "+widgetIds);
        String title = IconDataManager.getInstance().getWidgetTitle();
        // An empty title and the literal text "null" are both treated as missing, and both fall
        // back to the app_name string.
        title = (TextUtils.isEmpty(title) || TextUtils.equals("null", title))?context.getString(R.string.app_name):title;

        views.setTextViewText(R.id.tv_title, title);
        setClickStartApp(context, views);
        if (IconDataManager.getInstance().getData().isEmpty()) {
            IconDataManager.getInstance().setIsGridLayout(false);
            views.setViewVisibility(R.id.gridview, View.GONE);
            views.setViewVisibility(R.id.tv_tip, View.VISIBLE);

            views.setTextViewText(R.id.tv_tip, context.getString(R.string.widget_no_device));
            AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
        } else {
            IconDataManager.getInstance().setIsGridLayout(true);
            views.setViewVisibility(R.id.gridview, View.VISIBLE);
            views.setViewVisibility(R.id.tv_tip, View.INVISIBLE);

            Intent adapter = new Intent(context, GridWidgetService.class);
            views.setRemoteAdapter(R.id.gridview, adapter);
            Intent gridClickIntent = new Intent();
            gridClickIntent.setAction(Constant.WIDGET_ACTION_GRID_CLICK);
            gridClickIntent.setClass(context, ShortcutControlWidgetProvider.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. It
            // stays separate from the panel-click PendingIntent, which also uses code 0, because
            // the two intents carry different actions.
            PendingIntent gridClickPendingIntent = PendingIntent.getBroadcast(context, 0,
                    gridClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Any fill-in intent a grid cell supplies is merged into this template, so the
            // provider receives WIDGET_ACTION_GRID_CLICK together with that cell's extras.
            views.setPendingIntentTemplate(R.id.gridview, gridClickPendingIntent);
            int[] ids = convertCollections(widgetIds);
            // Asks the collection to reload its items, so changed data is shown even when the
            // adapter intent itself is unchanged.
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(ids, R.id.gridview);
            AppWidgetManager.getInstance(context).updateAppWidget(ids, views);
        }
    }

    /**
     * Refreshes only the title and the panel click. It leaves the grid or tip visibility and
     * IconDataManager's grid flag unchanged.
     */
    public static void updateFamilyName(Context context, List<Integer> widgetIds){
        if (widgetIds == null || widgetIds.size() == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.shortcut_control_widget);
        String title = IconDataManager.getInstance().getWidgetTitle();
        title = (TextUtils.isEmpty(title) || TextUtils.equals("null", title))?context.getString(R.string.app_name):title;
        views.setTextViewText(R.id.tv_title, title);
        setClickStartApp(context, views);
        AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
    }


    /**
     * Switches the given widgets to tip mode. The message comes from IconDataManager.getWidgetTip
     * rather than from a fixed string resource.
     */
    public static void updateTextTip(Context context, List<Integer> widgetIds) {
        if (widgetIds == null || widgetIds.size() == 0) {
            return;
        }
        IconDataManager.getInstance().setIsGridLayout(false);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.shortcut_control_widget);
        views.setViewVisibility(R.id.gridview, View.GONE);
        views.setViewVisibility(R.id.tv_tip, View.VISIBLE);
        String title = IconDataManager.getInstance().getWidgetTitle();
        title = (TextUtils.isEmpty(title)||TextUtils.equals("null", title)) ? context.getString(R.string.app_name) : title;
        views.setTextViewText(R.id.tv_title, title);

        views.setTextViewText(R.id.tv_tip, IconDataManager.getInstance().getWidgetTip());
        setClickStartApp(context, views);
        AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
    }

    /**
     * Takes one of three paths. With no data it shows the no-device tip. With data and an
     * unchanged layout it only notifies the grid, without calling updateAppWidget. Otherwise it
     * rebuilds the whole grid view.
     */
    public static void updateAllAppWidget(Context context, List<Integer> widgetIds) {
        if (widgetIds == null || widgetIds.size() == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.shortcut_control_widget);
        if (IconDataManager.getInstance().getData().isEmpty()) {
            IconDataManager.getInstance().setIsGridLayout(false);
            views.setViewVisibility(R.id.gridview, View.GONE);
            views.setViewVisibility(R.id.tv_tip, View.VISIBLE);
            String title = IconDataManager.getInstance().getWidgetTitle();
            title = (TextUtils.isEmpty(title)||TextUtils.equals("null", title)) ? context.getString(R.string.app_name) : title;
            views.setTextViewText(R.id.tv_title, title);
            views.setTextViewText(R.id.tv_tip, context.getString(R.string.widget_no_device));
            setClickStartApp(context, views);
            AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
        } else {
            // The cheap path sends no new RemoteViews, so the title and click intents already on
            // the widget stay as they are.
            if(!needRefreshLayout(context)){
                Log.i(TAG, "updateAllAppWidget: notify data");
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(convertCollections(widgetIds), R.id.gridview);
            }else{
                Log.i(TAG, "updateAllAppWidget: init grid view");
                IconDataManager.getInstance().setIsGridLayout(true);
                views.setViewVisibility(R.id.gridview, View.VISIBLE);
                views.setViewVisibility(R.id.tv_tip, View.INVISIBLE);
                String title = IconDataManager.getInstance().getWidgetTitle();
                title = (TextUtils.isEmpty(title)||TextUtils.equals("null", title))? context.getString(R.string.app_name) : title;
                views.setTextViewText(R.id.tv_title, title);
                Intent adapter = new Intent(context, GridWidgetService.class);
                views.setRemoteAdapter(R.id.gridview, adapter);
                setClickStartApp(context, views);
                Intent gridClickIntent = new Intent();
                gridClickIntent.setAction(Constant.WIDGET_ACTION_GRID_CLICK);
                gridClickIntent.setClass(context, ShortcutControlWidgetProvider.class);
                PendingIntent gridClickPendingIntent = PendingIntent.getBroadcast(context, 0,
                        gridClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setPendingIntentTemplate(R.id.gridview, gridClickPendingIntent);
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(convertCollections(widgetIds), R.id.gridview);
                AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
            }
        }

    }

    /**
     * Syncs the stored ids with the ids the system reports for ShortcutControlWidgetProvider. It
     * returns null when they already match; otherwise it replaces the store and returns the system
     * ids. Example: system [4,9,11] and stored [4,9] compare over 2 entries with total 0, but the
     * sizes differ, so the store becomes the three system ids and they are returned.
     */
    public static int[] tryRecoveryAppWidgetIds(Context context){
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, ShortcutControlWidgetProvider.class));
        List<Integer> idList = getWidgetIdList();

        int length;
        // Uses the shorter of the two lengths so the loop never indexes past the end of either
        // array.
        if(ids.length < idList.size()) {
            length = ids.length;
        }else{
            length = idList.size();
        }

        // Compare the system's widget ids with the stored ones by summing their differences
        int total = 0;
        for(int i=0; i<length; i++){
            total += (ids[i]-idList.get(i));
        }
        if(total == 0 && idList.size() == ids.length){
            return null;
        }
        // Clearing first is required because saveWidgetIdList merges with the stored list; without
        // it, stale ids would stay in the store.
        removeAllWidgetIds();
        saveWidgetIdList(ids);
        return ids;
    }

    /**
     * Returns true when the count of system ids differs from the stored count, when the positional
     * differences do not sum to zero, or when IconDataManager reports a layout change.
     */
    private static boolean needRefreshLayout(Context context){
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, ShortcutControlWidgetProvider.class));
        List<Integer> idList = getWidgetIdList();
        // Checking the sizes first guarantees that the loop below can index ids with the same i it
        // uses for idList.
        if(ids.length != idList.size()){
            return true;
        }

        int total = 0;
        for(int i=0; i<idList.size(); i++){
            total += (ids[i]-idList.get(i));
        }
        return total != 0 || IconDataManager.getInstance().isLayoutChanged();
    }

    /**
     * Shows the not-logged-in state: the app_name title and the widgt_not_regist tip text, with
     * the grid hidden.
     */
    public static void initNoneLoginAppWidget(Context context, List<Integer> widgetIds){
        displayAppWidgetTipUI(context, widgetIds, context.getString(R.string.app_name),
                context.getString(R.string.widgt_not_regist));
    }

    /**
     * Shared renderer for text-only states. It applies the same title fallback, hides the grid,
     * shows the tip and marks IconDataManager as not in grid layout.
     */
    private static void displayAppWidgetTipUI(Context context, List<Integer> widgetIds
            , String title, String tip){
        if (widgetIds == null || widgetIds.size() == 0) {
            return;
        }
        title = (TextUtils.isEmpty(title)||TextUtils.equals("null", title))?context.getString(R.string.app_name):title;
        IconDataManager.getInstance().setIsGridLayout(false);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.shortcut_control_widget);
        views.setTextViewText(R.id.tv_title, title);
        views.setViewVisibility(R.id.gridview, View.GONE);
        views.setViewVisibility(R.id.tv_tip, View.VISIBLE);
        views.setTextViewText(R.id.tv_tip, tip);

        setClickStartApp(context, views);
        AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(widgetIds), views);
    }

    /**
     * Makes the whole ll_switch_panel_content area send a WIDGET_ACTION_START_APP broadcast to
     * ShortcutControlWidgetProvider.
     */
    private static void setClickStartApp(Context context, RemoteViews views){
        Intent iconClickIntent = new Intent().setAction(Constant.WIDGET_ACTION_START_APP);
        iconClickIntent.setClass(context, ShortcutControlWidgetProvider.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                iconClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.ll_switch_panel_content, pendingIntent);

    }

    /**
     * Merges the new ids into the stored ones instead of replacing them, and the HashSet removes
     * duplicates. A null array is ignored. Example: stored "3S7" plus input [7,12] gives {3,7,12},
     * written in HashSet iteration order. An empty store with an empty input writes "".
     */
    public static void saveWidgetIdList(int[] appWidgetIds) {
        if (appWidgetIds == null) {
            return;
        }

        HashSet<Integer> set = new HashSet(getWidgetIdList());
        set.addAll(convertCollections(appWidgetIds));

        StringBuilder stringBuilder = new StringBuilder();
        for (Integer item : set) {
            stringBuilder.append(item).append("S");
        }
        // Trims the trailing "S". The guard is needed because lastIndexOf returns -1 on an empty
        // builder, and delete(-1, ...) throws StringIndexOutOfBoundsException.
        if (stringBuilder.length() != 0) {
            stringBuilder.delete(stringBuilder.lastIndexOf("S"), stringBuilder.length());
        }
        Log.i(TAG, "saveWidgetIdList: stringBuilder = "+stringBuilder.toString());
        PreferencesGlobalUtil.set(PREFERENCES_WIDGET_IDS, stringBuilder.toString());
    }

    /**
     * Removes the given ids from the stored set. Ids that are not stored are ignored, and removing
     * every id writes "", which getWidgetIdList reads as an empty list.
     */
    public static void deleteIds(int[] deletedAppWidgetIds) {
        if(deletedAppWidgetIds == null){
            return;
        }
        HashSet<Integer> set = new HashSet(getWidgetIdList());
        set.removeAll(convertCollections(deletedAppWidgetIds));
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer item : set) {
            stringBuilder.append(item).append("S");
        }
        if (stringBuilder.length() != 0) {
            stringBuilder.delete(stringBuilder.lastIndexOf("S"), stringBuilder.length());
        }
        Log.i(TAG, "deleteIds: stringBuilder = "+stringBuilder.toString());
        PreferencesGlobalUtil.set(PREFERENCES_WIDGET_IDS, stringBuilder.toString());
    }

    /**
     * Deletes the key entirely, so getWidgetIdList returns an empty list afterwards.
     */
    public static void removeAllWidgetIds() {
        PreferencesGlobalUtil.remove(PREFERENCES_WIDGET_IDS);
    }

    // Stored ids are joined with "S" as separator
    public static List<Integer> getWidgetIdList() {
        // A null or empty stored value yields an empty list. Blank pieces and pieces that fail to
        // parse are skipped, so "3SxS7" yields [3, 7].
        List<Integer> list = new ArrayList<>();
        String s = PreferencesGlobalUtil.getString(PREFERENCES_WIDGET_IDS);
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split("S");
            for (String value : split) {
                try {
                    if(!TextUtils.isEmpty(value)){
                        list.add(Integer.valueOf(value));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Boxes an int array into a new ArrayList in the same order. A null or empty array gives a new
     * empty list.
     */
    public static List<Integer> convertCollections(int[] arr) {
        if(arr == null || arr.length == 0){
            return new ArrayList<>();
        }
        List<Integer> temp = new ArrayList<>(arr.length);
        for (int i = 0; i < arr.length; i++) {
            temp.add(arr[i]);
        }
        return temp;
    }

    /**
     * Unboxes a list into a new int array in the same order. A null or empty list gives an empty
     * array.
     */
    public static int[] convertCollections(List<Integer> ts) {
        if(ts == null || ts.size() == 0){
            return new int[]{};
        }
        int[] arr = new int[ts.size()];
        for (int i = 0; i < ts.size(); i++) {
            // A null element becomes 0, which avoids a NullPointerException during unboxing.
            arr[i] = ts.get(i) == null ? 0 : ts.get(i);
        }
        return arr;
    }
}
