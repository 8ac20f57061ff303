/*
 * Abstract pair of callbacks used by FamilyDialogUtils, which passes null as the argument to each.
 */
package com.tuya.smart.uispecs.component.dialog;

/**
 * 对话框按钮回调：返回 true 时关闭对话框
 */
public abstract class BooleanConfirmAndCancelManager {

    public abstract boolean onConfirm(Object o);

    public abstract boolean onCancel(Object o);
}
