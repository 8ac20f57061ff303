/*
 * Row model for a list that mixes title rows and body rows, told apart by viewType. The static
 * factories build each kind: addSceneTaskTitle sets only the title, while the addSceneTaskBody
 * overloads fill title, subtitle, optional icon, the attached SmartSceneBean and optionally the
 * subtitle colour. Consumers branch on isTaskTitle or isTaskBody and read the scene back through
 * getSceneReqBean.
 */
package com.tuya.smart.scene.house.bean;

import android.graphics.Color;

public class SmartSceneTaskViewBean {
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Compares against the body constant only; setViewType accepts any int, and a value other than
     * 0 or 1 makes both this and isTaskTitle return false.
     */
    public boolean isTaskBody() {
        return viewType == S_SCENE_TASK_BODY;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private String title;
    private String subTitle;

    private String icon;


    public static final int S_SCENE_TASK_TITLE = 0;
    public static final int S_SCENE_TASK_BODY = 1;

    /**
     * Defaults to 0, the title value, so a bean created with the constructor and never given a
     * type counts as a title.
     */
    private int viewType;

    /**
     * Stays white unless the five-argument factory or setSubTitleColor changes it.
     */
    private int subTitleColor = Color.WHITE;

    public boolean isTaskTitle() {
        return viewType == S_SCENE_TASK_TITLE;
    }

    /**
     * Leaves subtitle, icon and scene null, so a title row carries no data for getSceneReqBean.
     */
    public static SmartSceneTaskViewBean addSceneTaskTitle(String title) {
        SmartSceneTaskViewBean taskViewBean = new SmartSceneTaskViewBean();
        taskViewBean.setTitle(title);
        taskViewBean.setViewType(S_SCENE_TASK_TITLE);
        return taskViewBean;
    }

    /**
     * Delegates with a null icon.
     */
    public static SmartSceneTaskViewBean addSceneTaskBody(String title, String subTitle, SmartSceneBean smartSceneBean) {
        return addSceneTaskBody(title, subTitle, null, smartSceneBean);
    }

    public static SmartSceneTaskViewBean addSceneTaskBody(String title
            , String subTitle
            , String icon
            , SmartSceneBean smartSceneBean) {
        SmartSceneTaskViewBean taskViewBean = new SmartSceneTaskViewBean();
        taskViewBean.setTitle(title);
        taskViewBean.setSubTitle(subTitle);
        taskViewBean.setIcon(icon);
        taskViewBean.setViewType(S_SCENE_TASK_BODY);
        taskViewBean.setData(smartSceneBean);
        return taskViewBean;
    }

    public static SmartSceneTaskViewBean addSceneTaskBody(String title
            , String subTitle
            , String icon
            , SmartSceneBean smartSceneBean, int subTitleColor) {
        SmartSceneTaskViewBean taskViewBean = new SmartSceneTaskViewBean();
        taskViewBean.setTitle(title);
        taskViewBean.setSubTitle(subTitle);
        taskViewBean.setIcon(icon);
        taskViewBean.setViewType(S_SCENE_TASK_BODY);
        taskViewBean.setData(smartSceneBean);
        taskViewBean.setSubTitleColor(subTitleColor);
        return taskViewBean;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }


    private SmartSceneBean smartSceneBean;

    public void setData(SmartSceneBean smartSceneBean) {
        this.smartSceneBean = smartSceneBean;
    }

    public SmartSceneBean getSceneReqBean() {
        return smartSceneBean;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }
}
