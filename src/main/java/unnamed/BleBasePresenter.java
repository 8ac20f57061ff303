/*
 * Base for Bluetooth device page presenters, holding the context and the device id. The context is
 * cast to IBleUpgradeView, so it must implement that interface or construction throws
 * ClassCastException. Subclasses implement checkUpgrade and can show toasts through showTip.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * 蓝牙设备页面 presenter 基类：页面即 view
 */
public abstract class BleBasePresenter extends BasePresenter {
    protected final Context context;
    protected final String devId;
    protected final IBleUpgradeView view;

    public BleBasePresenter(Context context, String devId) {
        super(context);
        this.context = context;
        this.devId = devId;
        this.view = (IBleUpgradeView) context;
    }

    public abstract void checkUpgrade();

    protected void showTip(String tip) {
        ToastUtil.showToast(context, tip);
    }
}
