/*
 * Static helpers that build and immediately show AlertDialogs. Most variants start from builder,
 * which leaves out an empty title or message. Many overloads only fill in the platform OK or
 * Cancel labels before delegating to confirmOnly or showChoiceDialog. Two variants replace the
 * positive button's handler after showing, so the dialog stays open until the callback agrees. The
 * list dialog maps visible rows back to fixed callbacks even when some items are blank.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
        // TextUtils.isEmpty treats null and "" alike, so passing either drops that part.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        return builder;
    }

    private static void confirmOnly(AlertDialog.Builder builder, String confirm, final ConfirmListener listener) {
        // A null listener is tolerated; the dialog still closes on click through AlertDialog's
        // default handling.
        builder.setPositiveButton(confirm, (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        }).show();
    }

    public static void showConfirmDialog(Activity activity, String title, String msg, ConfirmListener listener) {
        // Uses the platform's OK text as the only button.
        confirmOnly(builder(activity, title, msg), activity.getString(android.R.string.ok), listener);
    }

    public static void showTipDialog(Activity activity, String title, String msg, ConfirmListener listener) {
        showConfirmDialog(activity, title, msg, listener);
    }

    public static void showMessageDialog(Activity activity, String msg, ConfirmListener listener) {
        // An empty title means the dialog shows only the message.
        showConfirmDialog(activity, "", msg, listener);
    }

    public static void showCustomViewDialog(Activity activity, String title, String msg, String confirm, View view, ConfirmListener listener) {
        confirmOnly(builder(activity, title, msg).setView(view), confirm, listener);
    }

    public static void showChoiceDialog(Activity activity, String title, String msg, String confirm, String cancel, final ConfirmAndCancelListener listener) {
        // Both callbacks are invoked without a null check, so listener must be non-null.
        builder(activity, title, msg)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, String confirm, ConfirmAndCancelListener listener) {
        showChoiceDialog(activity, title, msg, confirm, activity.getString(android.R.string.cancel), listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, ConfirmAndCancelListener listener) {
        // Chain: this overload supplies OK, the next supplies Cancel, and then showChoiceDialog
        // builds the dialog.
        showConfirmAndCancelDialog(activity, title, msg, activity.getString(android.R.string.ok), listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String msg, boolean cancelable, ConfirmAndCancelListener listener) {
        // With cancelable false, the back key and outside taps do nothing, so only the two buttons
        // close it.
        AlertDialog.Builder builder = builder(activity, title, msg).setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    public interface InputDialogListener {
        /**
         * Return true to close the dialog; false keeps it open with the typed text intact.
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    /**
     * One callback per choice row in showChooseDialog, plus onFourthClick for its cancel button.
     */
    public interface PopWindowListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();

        void onFourthClick();
    }

    /** 输入框对话框 */
    public static void showInputDialog(Activity activity, String title, String hint, String text, String cancel, String confirm,
                                       final InputDialogListener listener) {
        final EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(text);
        // The positive button gets a null handler here and its real one after show, because
        // getButton returns null before then.
        final AlertDialog dialog = builder(activity, title, null).setView(input)
                .setNegativeButton(cancel, (d, which) -> listener.onCancel())
                .setPositiveButton(confirm, null)
                .create();
        dialog.show();
        // A listener set directly on the button bypasses AlertDialog's auto-dismiss, so a false
        // result from onConfirm leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onConfirm(input.getText().toString())) {
                dialog.dismiss();
            }
        });
    }

    /** 选项弹窗：最多三项，另有取消 */
    public static void showChooseDialog(Activity activity, boolean showHead, boolean showHeadLine, String title, String msg,
                                        String itemOne, String itemTwo, String itemThree, String cancel,
                                        final PopWindowListener listener, boolean showBold, View parent) {
        final java.util.List<String> items = new java.util.ArrayList<>();
        final java.util.List<Runnable> actions = new java.util.ArrayList<>();
        // items and actions grow in step, so a tapped index always finds its own callback: with
        // itemOne blank and the other two set, index 1 runs onThirdClick.
        if (!TextUtils.isEmpty(itemOne)) {
            items.add(itemOne);
            actions.add(listener::onFirstClick);
        }
        if (!TextUtils.isEmpty(itemTwo)) {
            items.add(itemTwo);
            actions.add(listener::onSecondClick);
        }
        if (!TextUtils.isEmpty(itemThree)) {
            items.add(itemThree);
            actions.add(listener::onThirdClick);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (showHead && !TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A blank cancel label falls back to the platform Cancel text, and that button calls
        // onFourthClick.
        builder.setItems(items.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .setNegativeButton(TextUtils.isEmpty(cancel) ? activity.getString(android.R.string.cancel) : cancel,
                        (dialog, which) -> listener.onFourthClick())
                .show();
    }

    /** 确认弹窗：第三项为确认 */
    public static void showPopConfirmDialog(Activity activity, boolean showHead, String title, String msg,
                                            String itemOne, String itemTwo, String itemThree, String cancel,
                                            PopWindowListener listener, View parent) {
        // Delegates to showChooseDialog with both extra flags set to false.
        showChooseDialog(activity, showHead, false, title, msg, itemOne, itemTwo, itemThree, cancel, listener, false, parent);
    }

    /** 只有一个按钮的提示框 */
    public static void showConfirmDialog(Activity activity, String title, String msg, String confirm, ConfirmListener listener) {
        // Unlike the overload without a label, the caller chooses the button text.
        confirmOnly(builder(activity, title, msg), confirm, listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String msg, ConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(activity, "", msg, listener);
    }

    /** 自定义内容的确认框 */
    public static void showCustomDialog(Activity activity, View contentView, View anchor, final ConfirmAndCancelListener listener) {
        // Skips builder, so there is never a title or message, only the given view.
        new AlertDialog.Builder(activity).setView(contentView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    /**
     * 带自定义视图的确认、取消对话框；回调返回 true 时关闭
     */
    public static Dialog showConfirmAndCancelDialog(Activity activity, String title, String msg, View view, String confirm, String cancel, final BooleanConfirmAndCancelManager manager) {
        // show returns the dialog, so both buttons exist before their handlers are replaced.
        final AlertDialog dialog = builder(activity, title, msg).setView(view)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .show();
        // Each callback receives null and decides by its result whether the dialog closes; the
        // back key still cancels without calling either.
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
        // Returned so the caller can dismiss or inspect it later.
        return dialog;
    }

    /**
     * 三个按钮的对话框，按钮依次为序号 0、1、2
     */
    public static void showMultiButtonDialog(Activity activity, String title, String msg, String first, String second, String third, final MultiButtonDialogListener listener) {
        // Indices follow argument order (first is positive, second neutral, third negative),
        // whatever their placement on screen.
        builder(activity, title, msg)
                .setPositiveButton(first, (dialog, which) -> listener.onClick(0))
                .setNeutralButton(second, (dialog, which) -> listener.onClick(1))
                .setNegativeButton(third, (dialog, which) -> listener.onClick(2))
                .show();
    }
}
