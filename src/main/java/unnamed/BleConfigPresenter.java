/*
 * Drives the Bluetooth pairing screen. It builds a model that posts updates to mHandler, starts a
 * radar-animated scan once the permission check passes, and hands a chosen device to the model for
 * configuration. Results arrive in two ways. The model posts handler messages, and the SDK event
 * bus delivers a BleConfigResultEvent, which is turned into a 1016 or 1017 message so that dialogs
 * are shown from handleMessage. selectedDevice ties an incoming result to the device the user
 * picked. onDestroy unregisters from the bus and releases the model.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.event.ConfigProcessEvent;
import com.tuya.smart.bleconfig.model.IBLEConfigModel;
import com.tuya.smart.bleconfig.view.IBLEConfigView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.MessageUtil;

public class BleConfigPresenter extends BasePresenter implements ConfigProcessEvent, PageCloseEvent {
    protected IBLEConfigModel model;
    protected IBLEConfigView view;

    protected Activity activity;

    /**
     * deviceName and devId are set only when a success event matches selectedDevice. The success
     * dialog reads deviceName, and its confirm action reads devId.
     */
    protected String deviceName = null;
    protected String devId = null;
    /**
     * Read from the launching intent's "helpUrl" extra and passed to the model. It is null when
     * the extra is absent.
     */
    protected String helpUrl;

    /**
     * Set when the user starts configuring a device. While it is null, every result event is
     * ignored.
     */
    protected ScanDeviceBean selectedDevice = null;

    /**
     * Latches after the first failure dialog, so later 1017 messages show nothing more. Only this
     * class sets it, and only to true.
     */
    private boolean failureShown = false;

    public BleConfigPresenter(Activity activity, IBLEConfigView view) {
        this.view = view;
        this.helpUrl = activity.getIntent().getStringExtra("helpUrl");
        // helpUrl is read on the line above because it is passed here. The model gets mHandler so
        // its scan and configuration updates come back through handleMessage.
        model = new BleConfigModel(activity, this.helpUrl, mHandler);
        this.activity = activity;
        // Registration lets both onEvent overloads receive bus events. onDestroy removes it.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEvent(BleConfigResultEvent event) {
        Log.e("scan:configPresenter","onEvent: " + event);
        // Without a selected device there is nothing to match the result against.
        if (selectedDevice == null) {
            return;
        }
        // Results whose id differs from the selected device's id are dropped.
        if (selectedDevice.getId().equals(event.getId())) {
            if (event.getStatus() == BleConfigResultEvent.ResultStatus.SUCCESS) {
                // devId and deviceName are recorded before posting, because the 1016 handler's
                // dialog and its confirm action read them.
                devId = event.getDevId();
                deviceName = selectedDevice.getName();
                // Posting rather than calling onConfigSuccess directly runs the dialog work on the
                // handler's thread. obj carries the scan id for markConfigured.
                Message successMsg = new Message();
                successMsg.what = 1016;
                successMsg.obj = event.getId();
                mHandler.sendMessage(successMsg);
            } else {
                // The failure message carries the device name, which showConfigFailure formats
                // into its text.
                mHandler.sendMessage(MessageUtil.getMessage(1017, selectedDevice.getName()));
            }
        }
    }

    public void startScanning(){
        // Scanning starts only when the check with request code 1234 returns true; otherwise this
        // call does nothing.
        if(BluetoothPermissionUtils.checkPermission(activity, 1234)){
            view.operateRadarAni(true);
            model.startScan(true);
        }
    }

    /**
     * 配网
     */
    @Deprecated
    public void configDevice(ScanDeviceBean dev){
        // Single-type devices show loading and become selectedDevice so their result event can be
        // matched. Together-type devices are passed on without either step. Any other type is
        // ignored.
        if ("config_type_single".equals(dev.getConfigType())) {
            view.loadStart();
            selectedDevice = dev;
            model.configDevice(dev);
        } else if ("config_type_together".equals(dev.getConfigType())) {
            model.configDevice(dev);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1013 and 1015 both reload the whole list from the model. Handled codes return
        // true, and unknown codes go to the base class.
        switch (msg.what) {
            case 1013:
                refreshDeviceList();
                break;
            case 1015:
                L.d("scan:configPresenter", "MSG_SCAN_UPDATE");
                refreshDeviceList();
                break;
            case 1016:
                // true makes onConfigSuccess show the success dialog.
                onConfigSuccess((String) msg.obj, true);
                break;
            case 1017:
                // obj is the device name set in onEvent.
                showConfigFailure((String) msg.obj);
                break;
            case 1018:
                showNoConnectDialog();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void showNoConnectDialog() {
        // Confirm reruns startScanning, including its permission check. Cancel finishes the
        // activity.
        FamilyDialogUtils.showChoiceDialog(this.activity, this.activity.getString(R.string.ty_simple_confirm_title),
                this.activity.getString(R.string.ty_mesh_ble_discover_noconnect),
                this.activity.getString(R.string.ty_mesh_ble_rescan),
                this.activity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        BleConfigPresenter.this.startScanning();
                    }

                    @Override
                    public void onCancelClick() {
                        BleConfigPresenter.this.activity.finish();
                    }
                });
    }

    public void refreshDeviceList() {
        L.d("scan:configPresenter", "MSG_SCAN_UPDATE");
        view.updateList(model.getDeviceList());
    }

    public void onConfigSuccess(String id, boolean isShow) {
        // The id is marked configured before the list is refreshed, so the refreshed list reflects
        // it. With isShow false the method stops after loadFinish and shows no dialog.
        model.markConfigured(id);
        view.updateList(model.getDeviceList());
        view.loadFinish();
        if (!isShow) return;
        // The text embeds deviceName from onEvent. Confirm opens the control panel for devId, and
        // cancel leaves the screen as is.
        FamilyDialogUtils.showChoiceDialog(activity, activity.getString(R.string.bluetooth_on_ok),
                AccountUtil.format(activity.getString(R.string.bluetooth_on_ok_ex), deviceName),
                activity.getString(R.string.bluetooth_on_viewdevices),
                activity.getString(R.string.bluetooth_on_add), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        openDeviceControlPanel(devId);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showConfigFailure(String id) {
        if (failureShown) return;
        failureShown = true;
        view.loadFinish();
        // Both buttons finish the activity, so answering this dialog always ends the screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.bluetooth_on_failure),
                AccountUtil.format(activity.getString(R.string.bluetooth_on_failure_ex), id),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        activity.finish();
                    }

                    @Override
                    public void onCancelClick() {
                        activity.finish();
                    }
                });
    }

    private void openDeviceControlPanel(String devId) {
        // The open event for devId is sent before closeBeforeActivity is called.
        EventSender.sendDevControlPanelOpenedEvent(devId);
        EventSender.closeBeforeActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, bus events no longer reach the presenter.
        TuyaSdk.getEventBus().unregister(this);
        // The null check and reset make a second call skip the model. The cast requires the model
        // to extend BaseModel.
        if (model != null) {
            ((BaseModel) model).onDestroy();
            model = null;
        }
    }

    /**
     * 由EventBus调用，activity中页面切换流程退出时
     */
    @Override
    public void onEvent(PageCloseEventModel model) {
        // Any page-close event finishes this activity, whatever the model holds.
        activity.finish();
    }
}
