/*
 * View contract that redraws a function list from a list of MenuBean entries.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface IFuncListView extends IView {
    void updateList(ArrayList<MenuBean> menuBeanArrayList);
}
