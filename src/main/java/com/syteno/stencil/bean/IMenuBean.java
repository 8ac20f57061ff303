/*
 * Configures one menu entry, as listed in ServerMenuBean's block. It holds a title and subtitle,
 * an icon given either as a string or as a resource id, a target and tag, a picture for the entry,
 * click and token strings, two content-description strings and an int switch mode. All fields stay
 * null or 0 until set. The constructor that takes a string resource resolves it through the
 * application context, so that context must be ready when it runs.
 */
package com.syteno.stencil.bean;

import unnamed.AppContextHolder;

/**
 * 菜单项的配置：标题、图标、跳转目标
 */
public class IMenuBean {
    private String title;
    private String subTitle;
    /**
     * The icon is held as a string, while iconResId holds a separate resource id that stays 0 when
     * unset.
     */
    private String icon;
    private int iconResId;
    private String target;
    private String tag;
    private String imageMenu;
    private String click;
    private String needToken;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private int switchMode;

    public IMenuBean() {
    }

    /**
     * This leaves the icon, click, token, picture and description fields null and switchMode 0.
     */
    public IMenuBean(String title, String subTitle, String target, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.target = target;
        this.tag = tag;
    }

    public IMenuBean(int titleRes, String subTitle, String target, String tag) {
        // The resource is looked up once, at construction, and the resulting text is stored. It
        // does not change later if the locale changes.
        this(AppContextHolder.getAppContext().getString(titleRes), subTitle, target, tag);
    }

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

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    /** 菜单项的配图 */
    public String getImageMenu() {
        return imageMenu;
    }

    public void setImageMenu(String imageMenu) {
        this.imageMenu = imageMenu;
    }
}
