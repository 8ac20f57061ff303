/*
 * Builds and shows system AlertDialogs with a title, a message and confirm and cancel buttons,
 * plus an optional middle button. createConfirmDialog only builds the dialog. showDialog fills in
 * the platform OK and Cancel labels and shows it, and simpleConfirmDialog reuses that with no
 * title.
 */
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 通用对话框
 */
public class DialogUtil {

    /** 标题、内容、确认/取消(/中间)按钮的确认框，按钮回调 which 为 BUTTON1 确认、BUTTON2 取消 */
    public static Dialog createConfirmDialog(Context context, String title, String message, String confirm, String cancel,
                                             String neutral, DialogInterface.OnClickListener listener) {
        // One listener serves every button, so the callback must tell the buttons apart by its
        // which argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, listener)
                .setNegativeButton(cancel, listener);
        // A null or empty neutral label leaves the middle button out, which showDialog relies on
        // by passing "".
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    /** 标题、内容与确认/取消按钮的对话框，立即显示 */
    public static Dialog showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        Dialog dialog = createConfirmDialog(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), "", listener);
        dialog.show();
        return dialog;
    }

    /** 只有内容的确认框 */
    public static Dialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showDialog(context, null, message, listener);
    }
}
