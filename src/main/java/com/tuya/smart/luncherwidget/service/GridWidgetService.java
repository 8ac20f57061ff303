/*
 * Feeds the widget grid. The factory snapshots IconDataManager's item list on create and on every
 * data change, then builds one cell per item with a fill-in intent carrying the item's id and
 * switch state for the provider's click handling.
 */
package com.tuya.smart.luncherwidget.service;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.tuya.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.utils.IconDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小部件网格的数据: {@link IconDataManager} 中的设备和群组
 */
public class GridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridRemoteViewsFactory(getApplicationContext());
    }

    static class GridRemoteViewsFactory implements RemoteViewsFactory {
        private final Context mContext;
        /**
         * Replaced by a fresh copy each refresh, since getData returns a new list.
         */
        private List<WidgetItemBean> mItems = new ArrayList<>();

        GridRemoteViewsFactory(Context context) {
            mContext = context;
        }

        @Override
        public void onCreate() {
            mItems = IconDataManager.getInstance().getData();
        }

        @Override
        public void onDataSetChanged() {
            // Re-reads the shared data, so later getCount and getViewAt calls see the latest copy.
            mItems = IconDataManager.getInstance().getData();
        }

        @Override
        public void onDestroy() {
            // Clears only this factory's copy; the shared data stays intact.
            mItems.clear();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            WidgetItemBean item = mItems.get(position);
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.shortcut_control_widget_item);
            views.setTextViewText(R.id.tv_name, item.getName());
            views.setImageViewResource(R.id.iv_switch, item.isSwitchOn()
                    ? R.drawable.stat_widget_switch_on : R.drawable.stat_widget_switch_off);
            // Offline items draw at 40% opacity, online ones fully opaque.
            views.setFloat(R.id.ll_item, "setAlpha", item.isOnline() ? 1f : 0.4f);

            Intent fillInIntent = new Intent();
            fillInIntent.putExtra(Constant.EXTRA_ITEM_ID, item.getId());
            // Sends the state shown at tap time, e.g. a cell drawn on sends true.
            fillInIntent.putExtra(Constant.EXTRA_ITEM_SWITCH, item.isSwitchOn());
            // The framework merges this into the collection's pending-intent template when the
            // cell is tapped.
            views.setOnClickFillInIntent(R.id.ll_item, fillInIntent);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Null lets the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; hasStableIds false tells the host they may shift between
            // refreshes.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
