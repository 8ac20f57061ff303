/*
 * Ties a panel-package download to the screen that asked for it. load registers with the shared
 * download manager, shows a loading dialog and asks the listener to start the download.
 * onDownloadFinished drops results the listener does not claim. For its own result it unregisters,
 * hides the dialog, then either calls onLoaded or shows the error.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

/**
 * 面板包加载：显示加载中，请求下载，下载完成后让监听者重新打开面板
 */
public class PanelLoadManager implements TuyaUIDownloadManager.OnDownloadListener {
    private final OnPanelLoadListener listener;
    private final Activity activity;
    private boolean loading;

    public interface OnPanelLoadListener {
        /**
         * 下载完成的是否为本次要打开的面板
         */
        boolean isLoadTarget(String uuid, Long meshId, int loadType);

        /**
         * 面板包已下载
         */
        void onLoaded();

        /**
         * 开始下载面板包
         */
        void onDownload(DeviceBean deviceBean, long meshId, String uiId, String uiVersion);
    }

    public PanelLoadManager(OnPanelLoadListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void load(DeviceBean deviceBean, long meshId, String uiId, String uiVersion) {
        // The flag stops repeated load calls from registering this listener twice; the dialog and
        // the download request still run every time.
        if (!loading) {
            loading = true;
            TuyaUIDownloadManager.getInstance().addListener(this);
        }
        LoadingDialogUtil.showLoading(activity, activity.getString(R.string.loading));
        listener.onDownload(deviceBean, meshId, uiId, uiVersion);
    }

    @Override
    public void onDownloadFinished(String uuid, long meshId, int loadType, boolean success, String error) {
        if (!listener.isLoadTarget(uuid, meshId, loadType)) {
            return;
        }
        release();
        LoadingDialogUtil.dismissLoading();
        if (success) {
            listener.onLoaded();
        } else {
            ToastUtil.showToast(activity, error);
        }
    }

    /**
     * Resetting loading lets the next load register again.
     */
    public void release() {
        loading = false;
        TuyaUIDownloadManager.getInstance().removeListener(this);
    }
}
