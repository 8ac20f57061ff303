/*
 * Keeps one shared presenter between the widget provider and the data model. The provider calls
 * requestData and operate; the model reports back through Handler messages, and handleMessage
 * copies each result into IconDataManager before asking WidgetHelper to redraw every saved widget
 * id. release drops the instance and the shown data, so the next getInstance builds a fresh model.
 */
package com.tuya.smart.luncherwidget.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.model.IShortcutModel;
import com.tuya.smart.luncherwidget.model.ShortcutModel;
import com.tuya.smart.luncherwidget.utils.IconDataManager;
import com.tuya.smart.luncherwidget.utils.WidgetHelper;

/**
 * 桌面小部件: 取当前家庭的设备和群组交给 {@link WidgetHelper} 显示, 转发点击的开关操作.
 * 小部件存在期间只有一个.
 */
public class ShortcutWidgetPresenter implements Handler.Callback {
    private static ShortcutWidgetPresenter instance;

    private final Context mContext;
    private final IShortcutModel mModel;

    public static synchronized ShortcutWidgetPresenter getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, since the instance outlives
            // any single broadcast.
            instance = new ShortcutWidgetPresenter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 最后一个小部件被移除: 不再监听, 丢弃它显示的数据
     */
    public static synchronized void release() {
        if (instance != null) {
            // Stops the model first, then clears the instance and the shared grid data.
            instance.mModel.onDestroy();
            instance = null;
            IconDataManager.getInstance().setData(null);
        }
    }

    private ShortcutWidgetPresenter(Context context) {
        mContext = context;
        // The presenter is the SafeHandler's callback, so model messages land in handleMessage.
        mModel = new ShortcutModel(context, new SafeHandler(this, this));
    }

    /**
     * 未登录显示提示, 否则加载当前家庭
     */
    public void requestData() {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            // A logged-out user gets the not-logged-in layout on every saved widget id, and the
            // model is never asked to load.
            WidgetHelper.initNoneLoginAppWidget(mContext, WidgetHelper.getWidgetIdList());
            return;
        }
        mModel.requestData();
    }

    public void operate(ShortcutCommandBean commandBean) {
        mModel.operate(commandBean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Payloads arrive wrapped in Result; any other obj reads as null, e.g. a bare String toast
        // would show the text "null".
        Object obj = msg.obj instanceof Result ? ((Result) msg.obj).getObj() : null;
        switch (msg.what) {
            case ShortcutModel.MSG_NONE_FAMILY:
                // No family: the grid data is cleared and the no-device tip is shown instead.
                IconDataManager.getInstance().setData(null);
                IconDataManager.getInstance().setWidgetTip(mContext.getString(R.string.widget_no_device));
                WidgetHelper.updateTextTip(mContext, WidgetHelper.getWidgetIdList());
                break;
            case ShortcutModel.MSG_UPDATE_FAMILY_NAME:
                IconDataManager.getInstance().setWidgetTitle((String) obj);
                WidgetHelper.updateFamilyName(mContext, WidgetHelper.getWidgetIdList());
                break;
            case ShortcutModel.MSG_UPDATE_FAMILY_DEVICE:
                // Copies the model's cache into IconDataManager, where GridWidgetService reads it
                // when the grid refreshes.
                IconDataManager.getInstance().setData(mModel.getWidgetItemDataCache());
                WidgetHelper.updateAllAppWidget(mContext, WidgetHelper.getWidgetIdList());
                break;
            case ShortcutModel.MSG_SHOW_TOAST:
                Toast.makeText(mContext, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Returns true for every message, so unknown codes are consumed and dropped.
        return true;
    }
}
