/*
 * Defines an immutable bottom-sheet entry whose int id and title are fixed by the constructor.
 * ActionSheetAdapter uses that id as the row id.
 */
package com.syteno.stencil.bean;

/**
 * 面板菜单（底部选项）的一项
 */
public class PanelMenuBean {
    private int id;
    private String title;

    public PanelMenuBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
