/*
 * Keeps the "Me" tab red dot and page in sync. It listens on the SDK event bus from construction
 * until onDestroy and loads red-dot data through PersonalCenterModel. Model message 16 becomes a
 * tab update and message 17 becomes a PersonalCenterUpdateEvent.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.mist.event.FragmentRefreshEvent;
import com.tuya.smart.personal.mist.view.IFragmentRefreshView;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * "我的" tab 的红点：回到页面时重新查询，"我的"页内容有变时按已存的值刷新；
 * 回到页面和菜单红点有变（17）时通知"我的"页重画头部和菜单
 */
public class FragmentRefreshPresenter extends BasePresenter implements FragmentRefreshEvent {
    private final IFragmentRefreshView mView;
    private final PersonalCenterModel mModel;

    public FragmentRefreshPresenter(Context context, IFragmentRefreshView view) {
        mView = view;
        mModel = new PersonalCenterModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public void refreshRedDot() {
        mModel.loadRedDots();
        // The update event is posted right away, without waiting for the load that has just
        // started.
        TuyaSdk.getEventBus().post(new PersonalCenterUpdateEvent());
    }

    @Override
    public void onEvent(PersonalRefreshEvent event) {
        // Uses the last saved flag, or false when none is stored.
        mView.refreshTabRedDot(PreferencesUtil.getBoolean("personal_tab_has_new", false));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 16) {
            // Message 16 carries a Result whose object must be a Boolean.
            mView.refreshTabRedDot((Boolean) ((Result) msg.obj).getObj());
            return true;
        }
        if (msg.what == 17) {
            TuyaSdk.getEventBus().post(new PersonalCenterUpdateEvent());
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }
}
