/*
 * Groups a list of HomeItemUIBean entries into one home-page unit of a given type (normal, share
 * tip, header or empty) and tracks which entry, if any, has its sub-items expanded. The expanded
 * entry is the first one whose isShowAllSubItems is true. resetShowSubFlag clears that flag on
 * every entry. Equality and hashing come from toString, which nests each entry's own toString.
 */
package com.tuya.smart.homepage.bean;

import java.util.ArrayList;
import java.util.List;

public class MistHomeBean implements IHomeUIItem {

    private static final int NUM_2 = 2;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SHARE_TIP = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_EMPTY = 3;

    private int type = TYPE_NORMAL;

    /**
     * Never null: it starts as an empty list, and setDeviceItemList ignores null.
     */
    private List<HomeItemUIBean> deviceItemList = new ArrayList<>();

    private String id;

    public MistHomeBean(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void resetShowSubFlag() {
        for (HomeItemUIBean itemUIBean : deviceItemList) {
            itemUIBean.setShowAllSubItems(false);
        }
    }

    public List<HomeItemUIBean> getDeviceItemList() {
        return deviceItemList;
    }

    public void setDeviceItemList(List<HomeItemUIBean> deviceItemList) {
        if (deviceItemList != null)
            this.deviceItemList = deviceItemList;
    }

    /**
     * 获取展开子项的item的索引
     *
     * @return 展开的item的索引，没有则为-1
     */
    public int getCurChooseIndex() {
        // Returns the first expanded entry only; an entry with no sub-items never counts, because
        // its getter reports false.
        for (int i = 0; i < deviceItemList.size(); i++) {
            if (deviceItemList.get(i).isShowAllSubItems()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Java's % keeps the sign of the left operand: indexes 0 and 2 give the left background and 1
     * and 3 the right one, and with no expanded entry, -1 % 2 is -1, which also gives the right
     * one.
     */
    public String getSubBackgroundResName() {
        //选中项索引为偶数时用左侧背景，否则用右侧背景
        return getCurChooseIndex() % NUM_2 == 0 ? "homepage_item_sub_bg_left" : "homepage_item_sub_bg_right";
    }

    /**
     * 获取展开子项的item对应的实体类，没有则取第一个
     *
     * @return 选中的ui实体
     */
    public HomeItemUIBean getCurChooseItemBean() {
        // Falls back to entry 0 when nothing is expanded, so the list must not be empty.
        int chooseIndex = getCurChooseIndex();
        if (chooseIndex < 0 || chooseIndex >= deviceItemList.size())
            chooseIndex = 0;
        return deviceItemList.get(chooseIndex);
    }

    /**
     * 获取item数量，header类型返回-1
     *
     * @return 数量
     */
    public int getDeviceItemCount() {
        // A header always reports -1, whatever its list holds.
        if (type == TYPE_HEADER)
            return -1;
        else if (deviceItemList != null)
            return deviceItemList.size();
        else
            return 0;
    }


    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        return toString().equals(obj.toString());
    }

    private String deviceItemListToString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Entries are joined with no separator, unlike the list strings in HomeItemUIBean.
        for (HomeItemUIBean item : deviceItemList) {
            builder.append(item.toString());
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public String toString() {
        return "MistHomeBean{" +
                "type=" + type +
                ", deviceItemList=" + deviceItemListToString() +
                ", id='" + id + '\'' +
                '}';
    }
}
