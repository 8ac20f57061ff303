/*
 * Connects the personal-info screen to its model. User actions call into the model, and the
 * model's results come back through the shared handler. Depending on the result, the presenter
 * refreshes the menu, shows an error toast, or leaves for the login page after logout.
 */
package unnamed;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

/**
 * 个人信息页：菜单由 PersonalInfoModelImpl 给出；改昵称、用户信息加载后刷新，退出登录后去登录页
 */
public class PersonalInfoPresenter extends BasePresenter {
    private final PersonalInfoActivity mActivity;
    private final PersonalInfoModelImpl mModel;

    public PersonalInfoPresenter(PersonalInfoActivity activity) {
        mActivity = activity;
        mModel = new PersonalInfoModelImpl(activity, mHandler);
    }

    public void refresh() {
        mActivity.showMenus(mModel.getMenuData());
    }

    /** 用户信息（时区）重新从云端取，到后刷新 */
    public void reload() {
        mModel.loadUserInfo();
    }

    public void updateNickName(String nickName) {
        mModel.updateNickName(nickName);
    }

    public void logout() {
        mModel.logout();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 2 and 6 redraw the menu. Code 4 opens the login route and closes this screen.
        // Codes 1 and 3 carry a Result whose error text is shown as a toast. Handled codes return
        // true.
        switch (msg.what) {
            case 2:
            case 6:
                refresh();
                break;
            case 4:
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "login"));
                mActivity.finish();
                break;
            case 1:
            case 3:
                ToastUtil.showMessage(mActivity, ((Result) msg.obj).getError());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
