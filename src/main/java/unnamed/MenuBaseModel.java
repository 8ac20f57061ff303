/*
 * Base for the menu models. It builds a menu from PersonalMenuFactory and turns each entry of its
 * first block into a MenuBean through the subclass's toMenuBean. A listener for ServerMenuBean
 * responses validates the result with checkMenu. It then reports the converted menus with code 2,
 * or an error with code 1. onDestroy releases the StencilHomeBusiness instance.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.model.IMenuModel;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.util.ArrayList;

public abstract class MenuBaseModel extends BaseModel implements IMenuModel {
    private StencilHomeBusiness homeBusiness = new StencilHomeBusiness();

    public MenuBaseModel(Context context, SafeHandler mainHandler) {
        super(context, mainHandler);
    }

    public ArrayList<MenuBean> getMenusByType(String type) {
        // Only "about" selects the About menu. Every other type value yields the Me menu.
        switch (type) {
            case "about":
                return toMenuBeans(PersonalMenuFactory.buildAboutMenu(mContext, true));
            default:
                return toMenuBeans(PersonalMenuFactory.buildMeMenu(mContext));
        }

    }

    public ArrayList<MenuBean> toMenuBeans(ServerMenuBean result) {
        ArrayList<MenuBean> menus = new ArrayList<>();
        // Entries keep their block order, one MenuBean per entry. Entries of other blocks are not
        // read.
        for (IMenuBean item : result.getBlock_1()) {
            menus.add(toMenuBean(item));
        }
        return menus;
    }

    public Result checkMenu(ServerMenuBean result) {
        if (result == null || result.getBlock_1() == null) {
            // Fails with code "1" ("menu list is empty") when the result or its first block is
            // null. An empty but non-null block passes and later yields an empty list.
            return new Result("1", "menu列表为空");
        } else {
            return new Result();
        }
    }

    @Override
    public void onDestroy() {
        homeBusiness.onDestroy();
    }

    public abstract MenuBean toMenuBean(IMenuBean item);

    private final Business.ResultListener<ServerMenuBean> menuListener = new Business.ResultListener<ServerMenuBean>() {
        @Override
        public void onSuccess(BusinessResponse bizResponse, ServerMenuBean result, String apiName) {
            Result checkResult = checkMenu(result);
            // The check runs before toMenuBeans, which walks the first block without testing it
            // for null.
            if (checkResult.isSuccess()) {
                L.d("PersonalCenterModel", "success");
                resultSuccess(2, toMenuBeans(result));
            } else {
                resultError(1, checkResult.getErrorCode(), checkResult.getError());
            }
        }


        @Override
        public void onFailure(BusinessResponse bizResponse, ServerMenuBean result, String apiName) {
            resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    };


}
