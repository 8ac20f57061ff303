/*
 * Turns scan results and scan actions into server calls and reports each outcome to the BaseModel
 * handler under an integer code. ScanPresenter.handleMessage switches on these codes: 1 device
 * type, 2 bound device, 3 virtual device id, 6 raw text, 7 QR uuid, and 4 or 10000 for errors. Raw
 * scanned text goes to handleScanResult, which asks ClientBusiness to parse it and then dispatches
 * on the action name. Scheme URLs that are already parsed go to handleAction instead. The
 * constructor creates the four business objects, and onDestroy releases all of them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.scan.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.scan.model.IScanModel;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;
import com.syteno.stencil.business.ClientBusiness;
import com.syteno.stencil.business.StencilClientBusiness;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 扫一扫进行扫描结果的响应 模块
 */

public class ScanModel extends BaseModel implements IScanModel {

    private final ClientBusiness                clientBusiness;
    private final StencilClientBusiness         stencilClientBusiness;
    private final StencilHomeBusiness           homeBusiness;
    private final DeviceCategoryBusiness        deviceTypeBusiness;

    /**
     * Kept for the whole life of the model and used for toasts and URL routing.
     */
    private Context             context;

    public ScanModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        this.context = context;

        clientBusiness = new ClientBusiness();
        homeBusiness = new StencilHomeBusiness();
        stencilClientBusiness = new StencilClientBusiness();
        deviceTypeBusiness = new DeviceCategoryBusiness();
    }

    /**
     * 查询设备Scheme
     * queryDeviceType
     * @param productId
     */
    public void queryDeviceType(String productId) {
        // Only the first scheme entry is used, and it goes out as code 1. An empty list reports
        // nothing at all, neither success nor error.
        deviceTypeBusiness.getCategoryScheme(productId, new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                resultError(10000, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                if (result.size() > 0) {
                    resultSuccess(1, new DeviceTypeBeanWrapper(result.get(0)));
                }
            }
        });
    }

    /**
     * 设备绑定
     * @param uuid
     * @param dev_id
     */
    public void bindDevice(final String uuid, String dev_id) {
        // An empty or null device id falls back to the uuid; for example, uuid "a1" with devId
        // null binds using "a1" for both.
        dev_id = TextUtils.isEmpty(dev_id) ? uuid : dev_id;
        // The bind uses the home id from AccountUtil, while addVirtualDevice takes the current
        // home from FamilyManager.
        stencilClientBusiness.deviceBind(uuid, dev_id, AccountUtil.getHomeId(),
                new Business.ResultListener<CommonDeviceBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, CommonDeviceBean device, String apiName) {
                        resultError(10000, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, final CommonDeviceBean device, String apiName) {
                        // Code 2 goes out only after the SDK has fetched the new device. The
                        // fetched DeviceBean is ignored, and the bound CommonDeviceBean is
                        // reported instead.
                        TuyaHomeSdk.getDataInstance().queryDev(device.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                            @Override
                            public void onSuccess(DeviceBean result) {
                                resultSuccess(2, device);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                resultError(10000, errorCode, errorMessage);
                            }
                        });
                    }
                });
    }

    /**
     * 添加虚拟设备
     * addVirtualDevice
     * @param productId
     * @param token
     * @param configInfo
     */
    public void addVirtualDevice(String productId, String token, final String configInfo) {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        clientBusiness.addVirtualDev(homeId, productId, token, new Business.ResultListener<DevVirtualAdd>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevVirtualAdd result, String apiName) {
                resultError(10000, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final DevVirtualAdd result, String apiName) {
                // The toast appears before the device query finishes, so it shows even if that
                // later query fails.
                ToastUtil.showToast(context, R.string.ty_virtual_device_add_succ);
                // Stores a flag keyed by the device id. It is true only for the exact,
                // case-sensitive string "true", so "TRUE" or null store false.
                PreferencesUtil.set("tyrct_universal_panel" + result.getDevId(), TextUtils.equals(configInfo, "true"));
                TuyaHomeSdk.getDataInstance().queryDev(result.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean result1) {
                        // Reports the virtual device id under code 3, which the presenter uses to
                        // open that device's control panel.
                        resultSuccess(3, result.getDevId());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(10000, errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * 打开参数中的url
     * @param map
     */
    public void openUrl(Map<String, String> map) {
        // A missing or empty url does nothing and reports nothing.
        String url = map.get("url");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(context, url);
        }
    }

    @Override
    public void onDestroy() {
        clientBusiness.onDestroy();
        stencilClientBusiness.onDestroy();
        homeBusiness.onDestroy();
        deviceTypeBusiness.onDestroy();
    }

    /**
     * @param action (category/addDevice/addVirtualDev/browser)
     * @param map
     * @return 是否已处理
     */
    public boolean handleAction(String action, Map<String, String> map) {
        // A null or empty action, or any name outside the four cases, returns false so the caller
        // can fall back to generic routing. The four handled actions return true at once, before
        // their async work completes.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "category":
                    queryDeviceType(map.get("productId"));
                    return true;
                case "addDevice":
                    bindDevice(map.get("uuid"), map.get("devId"));
                    return true;
                case "addVirtualDev":
                    addVirtualDevice(map.get("productId"), map.get("token"), map.get("configInfo"));
                    return true;
                case "browser":
                    openUrl(map);
                    return true;
            }
        }
        return false;
    }

    /**
     * 解析扫描后的url 执行相应操作
     * @param scanResult
     */
    public void handleScanResult(final String scanResult) {
        clientBusiness.parseScanResult(scanResult, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean bean, String apiName) {
                // An unrecognized QR protocol is not treated as an error: the raw text goes out
                // under code 6 so the presenter can show it. Every other error uses code 4.
                if (bizResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    resultSuccess(6, scanResult);
                } else {
                    resultError(4, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean bean, String apiName) {
                // Only the two network-config actions are handled here; any other recognized
                // action also falls back to code 6 with the raw text.
                if (bean.getActionName().equals("device_net_conn")) {
                    handleDeviceNetConn(bean);
                } else if (bean.getActionName().equals("device_net_conn_multi_ver")) {
                    handleDeviceNetConnMultiVer(bean);
                } else {
                    resultSuccess(6, scanResult);
                }
            }
        });
    }

    /**
     * 处理 device_net_conn_multi_ver 请求
     * @param bean
     */
    private void handleDeviceNetConnMultiVer(ScanBean bean) {
        try {
            // Converts the action data to a DeviceTypeBean by serializing it to JSON and parsing
            // it back. A null parse sends nothing, and a parse exception becomes code 4 with error
            // code JSONEXCEPTION.
            DeviceTypeBean o = JSONObject.parseObject(JSONObject.toJSONString(bean.getActionData()), DeviceTypeBean.class);
            if (o != null) {
                resultSuccess(7, o.getUuid());
            }
        } catch (Exception e) {
            resultError(4, "JSONEXCEPTION", e.getMessage());
        }
    }

    /**
     * 处理 device_net_conn 请求
     * @param bean
     */
    private void handleDeviceNetConn(ScanBean bean) {
        try {
            DeviceTypeBean o = JSONObject.parseObject(JSONObject.toJSONString(bean.getActionData()), DeviceTypeBean.class);
            DeviceTypeBeanWrapper wrapper = new DeviceTypeBeanWrapper(o);
            // The "oem" mark makes the presenter add the product id to the config page extras. The
            // result goes out under code 1, the same as a category query.
            wrapper.setType("oem");
            resultSuccess(1, wrapper);
        } catch (Exception e) {
            resultError(4, "JSONEXCEPTION", e.getMessage());
        }
    }
}
