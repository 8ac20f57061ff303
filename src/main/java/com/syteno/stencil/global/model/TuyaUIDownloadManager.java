/*
 * Downloads panel UI packages, writes them to local storage, and reports the outcome to registered
 * listeners. startDownloader sends one request for a uiId and uiVersion. On success it picks an RN
 * or H5 directory from the device's UI type and writes each entry of the response's files object
 * there. A failed request or a failed write ends in notifyFinished with success false. The single
 * shared instance holds both the listener list and the Business object used for requests.
 */
package com.syteno.stencil.global.model;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.WebViewUtils;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 面板包下载：从云端取面板包文件，RN 面板写入 RN 目录，H5 面板写入 H5 目录，完成后通知监听者
 */
public class TuyaUIDownloadManager {
    private static final TuyaUIDownloadManager INSTANCE = new TuyaUIDownloadManager();
    private final List<OnDownloadListener> listeners = new ArrayList<>();
    private final Business business = new Business();

    public interface OnDownloadListener {
        /**
         * @param loadType 1 按设备，其他按群组
         */
        void onDownloadFinished(String uuid, long meshId, int loadType, boolean success, String error);
    }

    public static TuyaUIDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnDownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    public void startDownloader(final DeviceBean deviceBean, final long meshId, final int loadType, final String uiId, final String uiVersion) {
        ApiParams params = new ApiParams("tuya.m.ui.panel.get", "1.0");
        params.putPostData("uiId", uiId);
        params.putPostData("uiVersion", uiVersion);
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                notifyFinished(deviceBean.getDevId(), meshId, loadType, false, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // Only the exact type string RN selects the RN directory; any other value,
                // including null, uses the H5 directory.
                boolean rn = "RN".equals(deviceBean.getProductBean().getUiInfo().getType());
                // The RN directory name is built from uiId, uiVersion and the app's RN version.
                // The H5 name joins uiId and uiVersion with an underscore, so abc and 1.2 give
                // abc_1.2.
                File dir = rn ? new File(TYRCTFileUtil.rnUIStoragePath(TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, deviceBean.getAppRnVersion())))
                        : WebViewUtils.h5UIDir(uiId + "_" + uiVersion);
                try {
                    // Each key is a path relative to dir, and each value is written as text
                    // through String.valueOf. The first IOException stops the loop, and files
                    // written before it stay in place.
                    for (Map.Entry<String, Object> file : result.getJSONObject("files").entrySet()) {
                        write(new File(dir, file.getKey()), String.valueOf(file.getValue()));
                    }
                    notifyFinished(deviceBean.getDevId(), meshId, loadType, true, null);
                } catch (IOException e) {
                    notifyFinished(deviceBean.getDevId(), meshId, loadType, false, e.getMessage());
                }
            }
        });
    }

    private static void write(File file, String content) throws IOException {
        // Parent folders are created first so keys containing subfolders can be written; if that
        // fails, opening the stream throws and the caller reports failure.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void notifyFinished(String uuid, long meshId, int loadType, boolean success, String error) {
        // Iterates over a copy, so a listener can add or remove listeners inside its callback
        // without breaking the loop.
        for (OnDownloadListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadFinished(uuid, meshId, loadType, success, error);
        }
    }
}
