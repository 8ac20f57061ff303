/*
 * Base for add-device page presenters that receive page-close events. It registers with the SDK
 * event bus when constructed and unregisters in onDestroy. Subclasses that override onDestroy must
 * call super, or the presenter stays registered.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.event.PageCloseEvent;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;

/**
 * 添加设备页 presenter 基类：页面存在期间接收事件
 */
public abstract class BaseDeviceTypePresenter extends BasePresenter implements PageCloseEvent {

    public BaseDeviceTypePresenter(Context context, INewDeviceTypeView view) {
        super(context);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
