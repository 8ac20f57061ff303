package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelManager;

/**
 * 通用对话框
 */
public class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface MultiButtonDialogListener {
        /**
         * @param index 按钮序号，从 0 开始
         */
        void onClick(int index);
    }

    private static AlertDialog.Builder builder(Activity activity, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        return builder;
    }

    private static void confirmOnly(AlertDialog.Builder builder, String confirm, final ConfirmListener listener) {
        builder.setPositiveButton(confirm, (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        }).show();
    }

    public static void showConfirmDialog(Activity activity, String title, String msg, ConfirmListener listener) {
        confirmOnly(builder(activity, title, msg), activity.getString(android.R.string.ok), listener);
    }

    public static void showTipDialog(Activity activity, String title, String msg, ConfirmListener listener) {
        showConfirmDialog(activity, title, msg, listener);
    }

    public static void showMessageDialog(Activity activity, String msg, ConfirmListener listener) {
        showConfirmDialog(activity, "", msg, listener);
    }

    public static void showCustomViewDialog(Activity activity, String title, String msg, String confirm, View view, ConfirmListener listener) {
        confirmOnly(builder(activity, title, msg).setView(view), confirm, listener);
    }

    public static void showChoiceDialog(Activity activity, String title, String msg, String confirm, String cancel, final ConfirmAndCancelListener listener) {
        builder(activity, title, msg)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, String confirm, ConfirmAndCancelListener listener) {
        showChoiceDialog(activity, title, msg, confirm, activity.getString(android.R.string.cancel), listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, ConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(activity, title, msg, activity.getString(android.R.string.ok), listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, boolean cancelable, ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = builder(activity, title, msg).setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    /**
     * 带自定义视图的确认、取消对话框；回调返回 true 时关闭
     */
    public static Dialog showConfirmAndCancelDialog(Activity activity, String title, String msg, View view, String confirm, String cancel, final BooleanConfirmAndCancelManager manager) {
        final AlertDialog dialog = builder(activity, title, msg).setView(view)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (manager.onConfirm(null)) {
                dialog.dismiss();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (manager.onCancel(null)) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 三个按钮的对话框，按钮依次为序号 0、1、2
     */
    public static void showMultiButtonDialog(Activity activity, String title, String msg, String first, String second, String third, final MultiButtonDialogListener listener) {
        builder(activity, title, msg)
                .setPositiveButton(first, (dialog, which) -> listener.onClick(0))
                .setNeutralButton(second, (dialog, which) -> listener.onClick(1))
                .setNegativeButton(third, (dialog, which) -> listener.onClick(2))
                .show();
    }
}
