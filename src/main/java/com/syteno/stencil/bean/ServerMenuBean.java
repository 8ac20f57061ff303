/*
 * Holds one menu page. block_1 is null until set, and otherwise a list of menu entry
 * configurations.
 */
package com.syteno.stencil.bean;

import java.util.List;

/**
 * 一页菜单：区域 1 的各项
 */
public class ServerMenuBean {
    private List<IMenuBean> block_1;

    public List<IMenuBean> getBlock_1() {
        return block_1;
    }

    public void setBlock_1(List<IMenuBean> block_1) {
        this.block_1 = block_1;
    }
}
