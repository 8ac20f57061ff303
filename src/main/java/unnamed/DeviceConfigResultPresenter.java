/*
 * Drives the result stage of device configuration. startListening first does the base setup, then
 * starts ActivatorManager configuration with the held activity and fragment. A success goes
 * through the base handler and then moves the flow to step 16. A failure stops configuration,
 * moves to step 17 and asks the user to confirm.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class DeviceConfigResultPresenter extends DeviceConfigBasePresenter implements DeviceConfigStatusEvent {

    public DeviceConfigResultPresenter(Activity activity, Fragment fragment, IBindDeviceView iBindDeviceView) {
        super(activity, fragment, iBindDeviceView);
    }

    @Override
    public void startListening() {
        super.startListening();
        ActivatorManager.getInstance().startConfig(activity, fragment);
    }

    @Override
    protected void onConfigSuccess(String addDevID) {
        super.onConfigSuccess(addDevID);
        // The step change is posted rather than run at once, so it happens 2500 ms after the base
        // success handling returns. It runs on mHandler, which the base class supplies.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigStepRouter.goToStep(16);
            }
        }, 2500);
    }

    @Override
    protected void showFailureDialog(String errorCode, String error) {
        // Configuration is halted before the step change and the dialog. Confirming closes the
        // activity, and cancelling leaves the user on step 17.
        ActivatorManager.getInstance().stopConfig();
        ConfigStepRouter.goToStep(17);
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title), error, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override

            public void onConfirmClick() {
                activity.finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected void releaseResources() {

    }
}
