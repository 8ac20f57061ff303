/*
 * Drives the About page: it asks AboutModel for the menu list and pushes it to the activity. It
 * also handles menu taps, sending "rate" to the device's app store and any other item with a URI
 * to the help-center page. onDestroy releases the model after the base presenter.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.AboutActivity;

/**
 * 关于页：菜单由 AboutModel 给出；评分去应用市场，网址在内置浏览器打开
 */
public class AboutPresenter extends BasePresenter {
    private final AboutActivity mActivity;
    private final AboutModel mModel;

    public AboutPresenter(AboutActivity activity) {
        mActivity = activity;
        // The model gets the presenter's inherited mHandler so its results come back through this
        // presenter.
        mModel = new AboutModel(activity, mHandler);
    }

    public void refresh() {
        mActivity.showMenus(mModel.getAboutMenus());
    }

    public void onMenuClick(MenuBean menu) {
        String target = menu.getData().getTarget();
        // A "rate" target opens the store listing for this app's own package name.
        if ("rate".equals(target)) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // no app store available on this device
            }
        } else if (!TextUtils.isEmpty(menu.getUri())) {
            // Any other item opens only when it carries a URI, which is passed together with the
            // item title to the "helpCenter" route.
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "helpCenter")
                    .putString("Uri", menu.getUri())
                    .putString("Title", menu.getTitle()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
