/*
 * Declares the home-screen model: loading, reloading and cancelling data, scenes, the home item
 * and room lists, building and updating item data, refresh state, the current home id, and checks
 * for data, an empty view and family ownership.
 */
package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

public interface IFamilyHomeModel {

    void reloadData();

    void cancelRequests();

    void loadScenes();

    List<HomeItemUIBean> getHomeItems();

    List<RoomUIBean> getRooms();

    FamilyHomeDataManager.OnDataGetListener getDataListener();

    long nextUpdateTimestamp(long timestamp);

    Object buildItemData(HomeItemUIBean itemUIBean);

    void updateItemList(List<HomeItemUIBean> itemUIBeans, HomeItemUIBean itemUIBean, boolean isUpdate);

    void setRefreshState(boolean enable, boolean showUpdate);

    void setHomeId(long id);

    boolean hasHomeData();

    long getCurrentHomeId();

    boolean isShowingEmpty();

    boolean isFamilyOwner();
}
