/*
 * Immutable payload that EventSender.modifySceneTaskAction posts to hand the edited
 * ActionBeanWrapper to subscribers.
 */
package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.ActionBeanWrapper;

/**
 * 修改后的条件项
 */
public class SceneModifyActionEventModel {
    private final ActionBeanWrapper bean;

    public SceneModifyActionEventModel(ActionBeanWrapper bean) {
        this.bean = bean;
    }

    public ActionBeanWrapper getBean() {
        return bean;
    }
}
