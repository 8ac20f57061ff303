/*
 * Routes each decoded scan string, and each result that ScanModel sends back through the shared
 * handler. onScanDecoded first checks the launch source read from the activity intent: sources 3,
 * 2 and 5 pass the text to other receivers and close the screen. Otherwise, text prefixed with
 * "syteNo--" is rewritten to a URI and dispatched as an action, and any other text goes to
 * ScanModel for server-side parsing. handleMessage then maps the model's result codes to pages,
 * dialogs or toasts, and most paths end by finishing the scan activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panelapi.AbsPanelService;
import com.tuya.smart.scan.R;
import com.tuya.smart.scan.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.ScanEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 扫一扫业务处理层 presenter
 */
public class ScanPresenter extends BasePresenter {

    private final ScanModel                             scanModel;
    private final IScanView                           view;
    private Context                                 context;
    private String source;

    /**
     * The model gets this presenter's handler, so its results come back to handleMessage.
     */
    public ScanPresenter(Context context, IScanView view) {
        this.context = context;
        this.view = view;
        scanModel = new ScanModel(context, mHandler);
        initSource();
    }

    /**
     * The context must be an Activity. When the extra is absent, source stays null, which sends
     * every scan down the default path.
     */
    private void initSource() {
        Activity activity = (Activity) context;
        source = activity.getIntent().getStringExtra("extra_source_from");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each listed code expects msg.obj to be a Result. Every message, handled or not, is still
        // passed to the base class afterwards.
        switch (msg.what) {
            case 10000:
            case 4:
                // Both error codes show the error text and then close the scanner, rather than
                // letting the user scan again.
                ToastUtil.showToastText(context, ((Result) msg.obj).getError());
                view.finishActivity();
                break;
            // 二维码配网
            case 7:
                openQrcodeConfig((String) ((Result) msg.obj).getObj());
                break;
            // 扫描失败
            case 6:
                handleRawText((String) ((Result) msg.obj).getObj());
                break;

            case 1:
                showDeviceTypeConfig((DeviceTypeBeanWrapper) ((Result) msg.obj).getObj());
                break;
            case 2:
                openDeviceScanBind((CommonDeviceBean) ((Result) msg.obj).getObj());
                break;
            case 3:
                openDevControlPanel((String) ((Result) msg.obj).getObj());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Unlike the other routes, this one finishes the activity directly rather than through the
     * view.
     */
    private void openQrcodeConfig(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_device_qrcode_uuid", uuid);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_qrcode_config_new").putExtras(bundle));
        ((Activity) context).finish();
    }

    /**
     * 展示无法识别的二维码文本信息
     *
     * @param text
     */
    private void handleRawText(final String text) {
        // The prefix test also matches https; text that is not a web link only gets a failure
        // dialog.
        if (text.startsWith("http")) {
            //跳转网页
            FamilyDialogUtils
                    .showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title), context.getString(com.syteno.stencil.R.string.ty_scanning_skip) + text,
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    Uri uri = Uri.parse(text);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    ActivityUtils.startActivity((Activity) context, it, 0, true);
                                }

                                @Override
                                public void onCancelClick() {
                                    view.releaseCamera();//重置扫描引擎
                                }
                            });
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, "", context.getString(R.string.ty_scanning_fail), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    view.releaseCamera();//重置扫描引擎
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    /**
     * 设备配网页，索要设备配网方式
     *
     * @param wrapper
     */
    private void showDeviceTypeConfig(DeviceTypeBeanWrapper wrapper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_entry", true);
        // Capabilities 4 and 1024 each open their own tip page, and 1024 also passes capability
        // and category. Every other value opens the config page, which also gets the product id
        // when ScanModel has marked the wrapper "oem".
        if (wrapper.getTypeBean().getCapability() == 4) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "gprs_tip").putExtras(bundle));
        } else if (wrapper.getTypeBean().getCapability() == 1024) {
            bundle.putInt("extra_device_type_capability", wrapper.getTypeBean().getCapability());
            bundle.putString("extra_device_type_category", wrapper.getTypeBean().getCategory());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "ez_tip").putExtras(bundle));
        } else {
            if (TextUtils.equals(wrapper.getType(), "oem")) {
                bundle.putString("intent_data_pid", wrapper.getTypeBean().getPid());
            }
            bundle.putInt("extra_device_type_capability", wrapper.getTypeBean().getCapability());
            bundle.putString("extra_device_type_category", wrapper.getTypeBean().getCategory());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "device_ez_config").putExtras(bundle));
        }
        // The display data is written to preferences in all three branches, after the route call.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(wrapper.getTypeBean().getDisplay()));
        view.finishActivity();
    }

    /**
     * 直接进入设备详情页面
     *
     * @param devId
     */
    private void openDevControlPanel(String devId) {
        // Earlier screens are closed before the open-panel event is sent, and then the scanner
        // finishes.
        EventSender.closeBeforeActivity();
        EventSender.sendDevControlPanelOpenedEvent(devId);
        view.finishActivity();
    }

    /**
     * 进入绑定流程
     *
     * @param bean
     */
    private void openDeviceScanBind(CommonDeviceBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_device_scan_bind_gwid", bean.getDevId());
        bundle.putBoolean("extra_is_entry", true);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_scan_bind").putExtras(bundle));
        view.finishActivity();
    }

    /**
     * 扫码回调
     *
     * @param text
     */
    public void onScanDecoded(String text) {
        L.d("ScanPresenter ggg", "dealDecodeMsg: " + text);
        // For source 3, only a uuid query parameter is forwarded. Text without one is dropped
        // silently, and the scanner still closes.
        if (TextUtils.equals(source, "3")) {
            //从配网Gps入口进入
            if (!TextUtils.isEmpty(text)) {
                if (text.startsWith("syteNo--")) {
                    text = text.replace("syteNo--", "syteNo://");
                }
                Uri uri = Uri.parse(text);
                // Android's Uri throws on query access for opaque URIs such as "mailto:x", so
                // those get an empty map instead.
                Map<String, String> params = uri.isOpaque() ? new HashMap<String, String>() : parseQueryParams(uri);
                String uuid = params.get("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    EventSender.sendScanGpsConfig(uuid);
                }
            }
            view.finishActivity();
            return;
        }
        if (TextUtils.equals(source, "2")) {
            // Source 2 passes the raw text unchanged to the event sender, tagged with that source.
            EventSender.scanCallBack(text, "2");
            view.finishActivity();
            return;
        }
        if (TextUtils.equals(source, "5")) {
            ScanEventModel model = new ScanEventModel();
            model.setResult(text);
            model.setSource(source);
            // Source 5 sends the result to the panel service found through the service locator.
            AbsPanelService panelService = (AbsPanelService) ServiceLocator.getInstance().findService(AbsPanelService.class.getName());
            panelService.sendScanResult(model);
            view.finishActivity();
            return;
        }

        if (text.startsWith("syteNo--")) {
            //syteNo--scheme://host?param=value
            String tuyaSchemeUrl = text.replace("syteNo--", "syteNo://");
            Uri uri = Uri.parse(tuyaSchemeUrl);
            if (!scanModel.handleAction(getUriHost(uri), parseQueryParams(uri))) {
                //如果特殊处理没有处理  利用路由跳转
                UrlRouter.open(context, tuyaSchemeUrl);
                view.finishActivity();
            }
        } else {
            scanModel.handleScanResult(text);
        }
    }

    /**
     * 获取uri地址的host host扫码场景为模块动作
     *
     * @param uri
     * @return
     */
    private String getUriHost(Uri uri) {
        // A null URI gives an empty host, which handleAction rejects.
        if (uri == null) {
            return "";
        }
        return uri.getHost();
    }

    /**
     * 获取uri地址中的参数，并转换成map返回
     *
     * @param uri
     * @return
     */
    private Map<String, String> parseQueryParams(Uri uri) {
        Set<String> names = uri.getQueryParameterNames();
        Map<String, String> params = new HashMap<>();
        // A URI without a query yields an empty, modifiable map rather than null. A repeated name
        // keeps only the first value that getQueryParameter returns.
        if (names == null || names.isEmpty()) {
            return params;
        }
        for (String name : names) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    @Override
    public void onDestroy() {
        // Also releases the model's business objects.
        super.onDestroy();
        scanModel.onDestroy();
    }
}
