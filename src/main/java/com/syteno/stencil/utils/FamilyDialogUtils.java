/*
 * Builds three kinds of popup: an input dialog with cancel and confirm, a bottom sheet with up to
 * three items plus cancel that dims the activity, and a one-button confirm dialog. The input
 * dialog keeps its AlertDialog and EditText in static fields, which the button handlers, the
 * dismiss listener and focus all share. Every close path sets both fields to null, and opening a
 * new input dialog replaces them. The bottom sheet restores the window alpha in its dismiss
 * listener, and each of its clicks dismisses before calling the PopWindowListener.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.uiadapter.R;

import unnamed.DensityUtil;

/**
 * 灵活的创建 dialog
 *
 */

public class FamilyDialogUtils {
    /**
     * Read by focus and by the confirm handler; it is null whenever no input dialog is open, so a
     * late focus call does nothing.
     */
    private static EditText mEtName;
    /**
     * Holds only the most recently opened input dialog; opening a second one overwrites this
     * reference without dismissing the first.
     */
    private static AlertDialog mInputDialog;

    /**
     * 编辑框对话框
     *
     * @param cancelMsg  取消按钮的文字描述
     * @param confirmMsg 确定按钮的文字描述
     */
    public static void simpleInputDialog(final Activity activity, String title, String defaultMsg, String content, String cancelMsg, String confirmMsg, final DialogListener listener) {
        mInputDialog = new AlertDialog.Builder(activity).create();
        final View contentView = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mEtName = (EditText) contentView.findViewById(R.id.et_name);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        // Given content is prefilled and is what onConfirm receives unless edited; with no
        // content, defaultMsg is only a hint, so an untouched field confirms an empty string.
        if (TextUtils.isEmpty(content)) {
            mEtName.setHint(defaultMsg);
        } else {
            mEtName.setText(content);
        }
        // Empty cancel or confirm text falls back to the cancel and save string resources.
        if (TextUtils.isEmpty(cancelMsg)) {
            tvCancel.setText(R.string.cancel);
        } else {
            tvCancel.setText(cancelMsg);
        }
        if (TextUtils.isEmpty(confirmMsg)) {
            tvConfirm.setText(R.string.save);
        } else {
            tvConfirm.setText(confirmMsg);
        }

        // Cancel always closes the dialog and clears both static fields before notifying the
        // listener, which may be null on this path.
        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }
                mEtName = null;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open when onConfirm returns false, so the listener can reject
                // the text and let the user keep editing.
                if (listener.onConfirm(mEtName.getText().toString())) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });

        // Covers closes that bypass the buttons, such as the back key, so the static fields never
        // point at a closed dialog.
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(contentView);
        mInputDialog.show();
        // Focus is posted to the main looper after show() so it runs on a later pass, once the
        // dialog's views are attached; the Runnable captures only the application context.
        Handler handler = new Handler(activity.getMainLooper());
        final Context applicationContext = activity.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                focus(applicationContext);
            }
        });

    }

    /**
     * 编辑框对话框
     *
     * @param cancelMsg  取消按钮的文字描述
     * @param confirmMsg 确定按钮的文字描述
     */
    public static void simpleInputDialog(final Activity activity, int title, String defaultMsg, String content, int cancelMsg, int confirmMsg, final DialogListener listener) {
        // Same layout and close rules as the String variant, but title and button texts are string
        // resource ids, and focus runs 100 ms after show instead of on the next loop pass.
        mInputDialog = new AlertDialog.Builder(activity).create();
        final View contentView = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mEtName = (EditText) contentView.findViewById(R.id.et_name);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            mEtName.setHint(defaultMsg);
        } else {
            mEtName.setText(content);
        }
        // 0 selects the default cancel string; any other value must be a valid string resource id,
        // and the same holds for confirmMsg below.
        if (cancelMsg == 0) {
            tvCancel.setText(R.string.cancel);
        } else {
            tvCancel.setText(cancelMsg);
        }
        if (confirmMsg == 0) {
            tvConfirm.setText(R.string.save);
        } else {
            tvConfirm.setText(confirmMsg);
        }

        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }
                mEtName = null;
                // On this path the listener must not be null.
                listener.onCancel();
            }
        });

        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener.onConfirm(mEtName.getText().toString())) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });

        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(contentView);
        mInputDialog.show();
        Handler handler = new Handler(activity.getMainLooper());
        final Context applicationContext = activity.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus(applicationContext);
            }
        }, 100);

    }

    /**
     * Moves the caret after any existing text and asks the input method to show the keyboard for
     * mEtName. Any Context works here, since it is used only to get the input method service.
     */
    public static void focus(Context mContext) {
        if (mEtName != null) {
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().toString().length());
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEtName, 0);
            }
        }
    }


    /**
     * The boolean returned by onConfirm decides whether the input dialog closes.
     */
    public interface DialogListener {
        void onCancel();

        boolean onConfirm(String text);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException; 0.74 dims the whole
     * window and 1 restores it.
     */
    private static void setBackgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 底部弹窗
     *
     * @param itemTwoMsg 如果itemTwoMsg为空，那么下方的角标也不需要显示
     * @param showBold   字体加粗
     * @param parent     窗口依附控件
     */
    public static void showBottomPopupWindow(final Context context, boolean showHead, boolean showHeadLine, String title, String msg, String itemOneMsg, String itemTwoMsg, String itemThreeMsg,
                                             String cancelMsg, final PopWindowListener listener, boolean showBold, View parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_scene_edit_more, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Dimming happens before the popup is shown and is undone only in the dismiss listener, so
        // every way of closing the popup restores alpha 1.
        setBackgroundAlpha(context, 0.74f);
        mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f);
            }
        });

        View headLayout = contentView.findViewById(R.id.ll_head);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);

        if (showHead) {
            headLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }

            if (TextUtils.isEmpty(msg)) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setText(msg);
            }

            // When only the title is visible, its height is fixed at 24 dp converted to pixels;
            // the cast assumes tvTitle sits in a LinearLayout.
            if (tvTitle.getVisibility() == View.VISIBLE && tvMsg.getVisibility() == View.GONE) {
                ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                layoutParams.height = DensityUtil.dipToPx(context, 24f);
                tvTitle.setLayoutParams(layoutParams);
            }
        }

        final TextView tvItemOne = (TextView) contentView.findViewById(R.id.edit_scene_name);
        final TextView tvItemTwo = (TextView) contentView.findViewById(R.id.update_cover);
        final TextView tvItemThree = (TextView) contentView.findViewById(R.id.delete);
        // Item three starts hidden and is shown only when itemThreeMsg is non-empty.
        tvItemThree.setVisibility(View.GONE);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.cancel);
        View lineHead = contentView.findViewById(R.id.line_head);
        if (showHeadLine) {
            lineHead.setVisibility(View.VISIBLE);
        }

        // Bold applies to the three items and to cancel, not to the head texts.
        if (showBold) {
            tvItemOne.setTypeface(Typeface.DEFAULT_BOLD);
            tvItemTwo.setTypeface(Typeface.DEFAULT_BOLD);
            tvItemThree.setTypeface(Typeface.DEFAULT_BOLD);
            tvCancel.setTypeface(Typeface.DEFAULT_BOLD);
        }

        final View lineFirst = contentView.findViewById(R.id.line_first);
        // lineMore is set by both the item-two and item-three checks, and the item-three check
        // runs last and decides. With itemTwoMsg empty and itemThreeMsg "Delete", it ends visible;
        // with itemTwoMsg set and itemThreeMsg empty, it ends hidden.
        final View lineMore = contentView.findViewById(R.id.update_line);
        if (TextUtils.isEmpty(itemOneMsg)) {
            tvItemOne.setVisibility(View.GONE);
            lineFirst.setVisibility(View.GONE);
        } else {
            tvItemOne.setText(itemOneMsg);
        }
        if (TextUtils.isEmpty(itemTwoMsg)) {
            //如果itemTwoMsg为空，那么下方的角标也不需要显示
            tvItemTwo.setVisibility(View.GONE);
            lineMore.setVisibility(View.GONE);
        } else {
            tvItemTwo.setText(itemTwoMsg);
        }

        if (TextUtils.isEmpty(itemThreeMsg)) {
            tvItemThree.setVisibility(View.GONE);
            lineMore.setVisibility(View.GONE);
        } else {
            tvItemThree.setVisibility(View.VISIBLE);
            lineMore.setVisibility(View.VISIBLE);
            tvItemThree.setText(itemThreeMsg);
        }

        ViewUtil.preventRepeatedClick(tvItemOne, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler dismisses first, which restores the alpha before the listener runs;
                // listener must not be null, because all four handlers call it directly.
                mPopWindow.dismiss();
                listener.onFirstItemClick();
            }
        });

        ViewUtil.preventRepeatedClick(tvItemTwo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                listener.onSecondItemClick();
            }
        });

        ViewUtil.preventRepeatedClick(tvItemThree, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                listener.onThirdItemClick();
            }
        });

        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                listener.onCancel();
            }
        });
        // Shown at the bottom of the window that parent belongs to, with no offset.
        mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 底部弹窗
     *
     * @param itemTwoMsg 如果itemTwoMsg为空，那么下方的角标也不需要显示
     * @param showBold   字体加粗
     * @param parent     窗口依附控件
     */
    public static void showBottomPopupWindow(final Context context, boolean showHead, String title, String msg, String itemOneMsg, String itemTwoMsg, String itemThreeMsg,
                                             String cancelMsg, final PopWindowListener listener, boolean showBold, View parent) {
        // Delegates with the head divider left hidden.
        showBottomPopupWindow(context, showHead, false, title, msg, itemOneMsg, itemTwoMsg, itemThreeMsg, cancelMsg, listener, showBold, parent);
    }

    /**
     * 底部弹窗
     *
     * @param itemTwoMsg 如果itemTwoMsg为空，那么下方的角标也不需要显示
     * @param parent     窗口依附控件
     */
    public static void showBottomPopupWindow(Context context, boolean showHead, String title, String msg, String itemOneMsg, String itemTwoMsg, String itemThreeMsg,
                                             String cancelMsg, final PopWindowListener listener, View parent) {
        // Delegates with normal-weight item text.
        showBottomPopupWindow(context, showHead, title, msg, itemOneMsg, itemTwoMsg, itemThreeMsg, cancelMsg, listener, false, parent);
    }


    /**
     * One callback per row of the bottom popup, each called after the popup has been dismissed.
     */
    public interface PopWindowListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onCancel();
    }

    /**
     * 弹出展示确认框
     */
    public static void showConfirmDialog(Activity activity, String title, String content, String btnMsg, final ConfirmClickListener listener) {
        // The dialog is a local variable rather than a static field, so several confirm dialogs
        // can be open at once, unlike the input dialog.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        final View contentView = View.inflate(activity, R.layout.dialog_confirm_family, null);
        TextView tvConfirmTitle = (TextView) contentView.findViewById(R.id.tv_confirm_title);
        TextView tvConfirmMsg = (TextView) contentView.findViewById(R.id.tv_confirm_msg);
        tvConfirmTitle.setText(title);
        tvConfirmMsg.setText(content);
        dialog.setView(contentView);
        final Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        // An empty btnMsg keeps the button text from the layout.
        if (!TextUtils.isEmpty(btnMsg)) {
            btnConfirm.setText(btnMsg);
        }
        ViewUtil.preventRepeatedClick(btnConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes after the callback either way.
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 弹出展示确认框
     */
    public static void showConfirmDialog(Activity activity) {
        // Shows an empty title and message with the layout's button text, and the button only
        // closes the dialog.
        showConfirmDialog(activity, "", "", "", null);
    }


    /**
     * Called from the confirm button just before the dialog is dismissed.
     */
    public interface ConfirmClickListener {
        void onConfirmClick();
    }


}
