/*
 * Presenter for the settings screen. Its model is built on the presenter's handler and starts
 * loading the push status at once; message 909 from that handler then re-renders the menu list.
 * Voice state is written straight to preferences, and push changes go through the model. Cache
 * clearing deletes the files under the model's cache directories on the calling thread, and logout
 * opens the login page once the server confirms.
 */
package unnamed;

import android.os.Message;

import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.personal.base.activity.SettingActivity;

import java.io.File;

/**
 * 设置页：声音、推送开关，清缓存，退出登录
 */
public class SettingPresenter extends BasePresenter {
    private final SettingActivity mActivity;
    private final SettingModelImpl mModel;

    public SettingPresenter(SettingActivity activity) {
        mActivity = activity;
        mModel = new SettingModelImpl(activity, mHandler);
        // Loading starts in the constructor, so its result can arrive before the first refresh
        // call.
        mModel.loadPushStatus();
    }

    public void refresh() {
        mActivity.showMenus(mModel.getMenuList());
    }

    public void setVoiceEnabled(boolean enabled) {
        PreferencesUtil.set("setting_voice_state", enabled);
    }

    public void setPushEnabled(boolean enabled) {
        mModel.setPushEnabled(enabled);
    }

    public void clearCache() {
        for (String dir : mModel.getCacheDirs()) {
            delete(new File(dir));
        }
        // Menus are rebuilt after the deletion finishes.
        refresh();
    }

    /**
     * Deletes everything under the directory, depth first, but keeps the directory itself. A path
     * that is not a directory, or that cannot be listed, is left untouched.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
            // Children are emptied first because File.delete fails on a non-empty directory.
            children[i].delete();
        }
    }

    public void logout() {
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "login"));
                // The settings page is closed after the login page is started.
                mActivity.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the user stays on this page and sees the server's message.
                ToastUtil.showMessage(mActivity, errorMsg);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 909) {
            refresh();
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
