/*
 * Member-related navigation. execute reloads the family list, and the other two methods open the
 * family management page; exitFamily passes a request code so the activity receives the page's
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syteno.stencil.manager.FamilyManager;

/**
 * 家庭成员相关的页面跳转
 */
public class FamilyMemberNavigator {
    /** 没有家庭时打开的家庭管理页，结果码 -2 表示退出应用 */
    private static final int REQUEST_NO_FAMILY = 12340;

    /**
     * 家庭关系变化后重新拉取家庭列表
     */
    public void execute() {
        FamilyManager.getInstance().requestFamilyList();
    }

    public void exitFamily(Activity activity) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_manage").setRequestCode(REQUEST_NO_FAMILY));
    }

    public void openMembers(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "family_manage"));
    }
}
