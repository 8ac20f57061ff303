package com.tuya.smart.scene.base.view;

/**
 * 添加场景-新增条件
 */
public interface IConditionListView extends IFuncListView {
}
