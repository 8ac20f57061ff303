package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.house.view.IPhoneBuyView;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent{

    private IPhoneBuyView buyView;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(SceneEvent event) {
        if (event.isSuccess()){
            buyView.showSuc();
        }
    }
}
