/*
 * Presents a device's cloud-storage settings list and opens hybrid browser pages for it. The
 * constructor looks up the device bean by id, fills the view from the model's list data and starts
 * an asynchronous fetch of service URLs. The fetch callback fills two URL fields. handleMessage
 * later reads those fields, appends device, language and home query parameters, and passes the
 * resulting intent to the view. Clicks are routed by id to the model's func objects, which receive
 * the same mHandler as the model.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.bean.CloudUrlBean;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.ICameraFuncModel;
import com.tuya.smart.camera.newui.model.VideoCloudStorageModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ToastUtil;

public class VideoCloudStoragePresenter extends BasePresenter {
    private IBaseListView mView;
    private DeviceBean mDeviceBean;
    private Context context;
    private final static String TAG = "VideoCloudPresenter";
    private ICameraFuncModel mModel;
    /**
     * Both URLs start empty and stay empty until a successful fetch returns an entry with the
     * matching key; handleMessage treats an empty URL as not ready and does nothing.
     */
    private String ipcUrl = "";
    private String ipcDeviceServiceUrl = "";

    public VideoCloudStoragePresenter(Context context, IBaseListView mView, String devId) {
        super(context);
        this.context = context;
        this.mView = mView;
        mModel = new VideoCloudStorageModel(context, mHandler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device id that is not in the cached data closes the screen at once. Here context must
        // be an Activity, or the cast throws ClassCastException. The list and the URL fetch are
        // then skipped.
        if (null == mDeviceBean) {
            ((Activity) context).finish();
            return;
        }
        // The list is shown before the URL fetch finishes, so early taps can reach handleMessage
        // while both URLs are still empty.
        mView.updateSettingList(mModel.getListShowData());
        getCloudStorageUrl();
    }

    /**
     * Stays empty until the fetch callback has seen an ipc_device_service entry.
     */
    public String getIpcDeviceServiceUrl(){
        return ipcDeviceServiceUrl;
    }

    /**
     * An id with no matching func is ignored; otherwise the func gets a click operation and the
     * shared handler.
     */
    public void onClick(String id) {
        ICameraFunc myFunc = mModel.getCameraFuncById(id);
        if (null != myFunc) {
            myFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }


    private void getCloudStorageUrl() {
        HybridBusiness business = new HybridBusiness();
        business.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> infoList, String s) {
                L.d(TAG, "Url 获取失败");
                ToastUtil.show(context,"网络连接失败");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> infoList, String s) {
                // A null list on success is handled like a network failure: a toast and a log
                // line, with both URLs left unchanged.
                if (infoList == null) {
                    ToastUtil.show(context,"网络连接失败");
                    L.d(TAG, "jsonObject 获取失败");
                } else {
                    // Entries with other keys are skipped; if a key repeats, the later entry
                    // overwrites the earlier URL.
                    for (int i = 0; i < infoList.size(); i++) {
                        CloudUrlBean bean = infoList.get(i);
                        if ("ipc".equals(bean.getKey())) {
                            // The URL is built as https, then the domain, a colon, the port and
                            // the uri path, in that order.
                            ipcUrl = "https://" + bean.getAppDomain() + ":" + bean.getAppPort() + bean.getUri();
                            L.e(TAG, "url = " + ipcUrl);
                        } else if ("ipc_device_service".equals(bean.getKey())) {
                            ipcDeviceServiceUrl = "https://" + bean.getAppDomain() + ":" + bean.getAppPort() + bean.getUri();
                            L.e(TAG, "url = " + ipcDeviceServiceUrl);
                        }
                    }


                }
            }

        });
    }

    /**
     * Codes 1111 and 1112 open the same browser activity, with the ipc URL or the device-service
     * URL. Other codes only fall through, and the superclass result is always returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1111: {
                if (null != ipcUrl && !ipcUrl.isEmpty()) {
                    String lan = Locale.getDefault().getLanguage();
                    // The query string carries the device uuid as instanceId, the default locale's
                    // language code (for example en) and the current home id.
                    String parameters = "?instanceId=" + mDeviceBean.getUuid() + "&lang=" + lan + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                    mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(context, ipcUrl + parameters));
                }

                break;
            }
            case 1112: {
                if(null != ipcDeviceServiceUrl && !ipcDeviceServiceUrl.isEmpty()) {
                    String lan = Locale.getDefault().getLanguage();
                    String parameters = "?instanceId=" + mDeviceBean.getUuid() + "&lang=" + lan + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                    mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(context, ipcDeviceServiceUrl + parameters));
                }
                break;
            }
            default: {
                break;
            }

        }
        return super.handleMessage(msg);
    }

}
