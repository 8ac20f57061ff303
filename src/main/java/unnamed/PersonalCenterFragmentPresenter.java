/*
 * Drives the personal-center screen. The model supplies menu items and user details, the view
 * shows them, and taps on a menu row become routes. The presenter registers on the SDK event bus
 * when built and unregisters in onDestroy, so onEvent repaints the header and menu while it is
 * alive. Model results come back through the shared handler: menu-related codes repaint the list,
 * and one code is passed on as a PersonalRefreshEvent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

/**
 * "我的"页：菜单由 PersonalCenterModel 给出，点击打开菜单项的路由或网页；配置和红点变化时刷新菜单
 */
public class PersonalCenterFragmentPresenter extends BasePresenter {
    private final Context mContext;
    private final IPersonalCenterView mView;
    private final PersonalCenterModel mModel;
    /**
     * Holds the list the model returned last. onMenuItemClick indexes into it, so a clicked
     * position must refer to the list most recently given to the view.
     */
    private ArrayList<MenuBean> mMenus = new ArrayList<>();

    public PersonalCenterFragmentPresenter(Context context, IPersonalCenterView view) {
        mContext = context;
        mView = view;
        // The model posts its results to this presenter's handler, where handleMessage consumes
        // them.
        mModel = new PersonalCenterModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    /** 回到"我的"页或红点有变：头部取当前用户，菜单按已存的红点重画 */
    public void onEvent(PersonalCenterUpdateEvent event) {
        mView.setNickName(mModel.getUserNickName());
        mView.setUserName(mModel.getUserAccount());
        mView.updateHeadPic();
        mView.updateViewWithAdapter(getMenus());
    }

    public ArrayList<MenuBean> getMenus() {
        mMenus = mModel.getMenus();
        return mMenus;
    }

    public void onMenuItemClick(int position) {
        String target = mMenus.get(position).getUri();
        // Rows without a target do nothing when clicked.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith(UrlRouter.SCHEME + "://")) {
            Uri uri = Uri.parse(target);
            UrlBuilder builder = UrlRouter.makeBuilder(mContext, uri.getHost());
            for (String key : uri.getQueryParameterNames()) {
                builder.putString(key, uri.getQueryParameter(key));
            }
            UrlRouter.execute(builder);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "helpCenter")
                    .putString("Uri", target)
                    .putString("Title", mMenus.get(position).getTitle()));
        }
    }

    public void openSettings() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "setting"));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 4, 6 and 17 rebuild the menu from the model, and 16 notifies other listeners.
        // Handled codes return true; other codes go to the base class.
        switch (msg.what) {
            case 4:
            case 6:
            case 17:
                mView.updateViewWithAdapter(getMenus());
                break;
            case 16:
                TuyaSdk.getEventBus().post(new PersonalRefreshEvent());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }
}
