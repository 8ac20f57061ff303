/*
 * Declares a list of ConditionBeanWrapper conditions; lookup takes a long id while removal takes a
 * String id.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.List;

public interface IConditionListModel
{
    public List<ConditionBeanWrapper> getConditionList();

    public ConditionBeanWrapper getCondition(long id);

    public boolean addCondition(ConditionBeanWrapper conditionBean);

    public void removeCondition(String id);

}
