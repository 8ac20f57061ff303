/*
 * Listens on the SDK event bus from construction until onDestroy, and tells the view to show
 * success when a successful scene event arrives.
 */
package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.house.view.IPhoneBuyView;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent{

    private IPhoneBuyView buyView;

    public PhoneBuyPresenter(IPhoneBuyView buyView) {
        this.buyView = buyView;
        com.tuya.smart.sdk.TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed presenter.
        com.tuya.smart.sdk.TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(SceneEvent event) {
        if (event.isSuccess()){
            buyView.showSuc();
        }
    }
}
