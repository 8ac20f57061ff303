/*
 * Declares a list model of ActionBeanWrapper actions that can be read whole or by type, added to,
 * and removed by string id.
 */
package com.tuya.smart.scene.base.model;

import com.syteno.stencil.bean.ActionBeanWrapper;

import java.util.List;

public interface IActionListModel
{

    public List<ActionBeanWrapper> getActionList();

    public boolean addAction(ActionBeanWrapper actionBean);

    public boolean removeAction(String id);

    public List<ActionBeanWrapper> getActionListByType(int type);


}
