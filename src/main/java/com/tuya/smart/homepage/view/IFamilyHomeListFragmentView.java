/*
 * View contract for the home list screen: room and item data updates, load start and finish, scene
 * refresh, an empty state on error, the family name, clearing cached UI, a network tip and an
 * update button.
 */
package com.tuya.smart.homepage.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

public interface IFamilyHomeListFragmentView extends IView {
    void updateData(List<RoomUIBean> roomUIBeans,List<HomeItemUIBean> list);

    void loadStart();

    void loadFinish(boolean isSuccess);

    void updateSceneView();

    void updateNoneDataByError();

    void setFamilyName(String name);

    void clearUICache();

    void showNetWorkTipView(int messageId);

    void hideNetWorkTipView();


    void showUpdateBt(boolean visible);
}
