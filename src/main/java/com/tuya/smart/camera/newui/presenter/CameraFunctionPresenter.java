/*
 * Backs a camera settings list. A click or switch looks up the matching ICameraFunc in a
 * CameraFuncModel by id and calls its onOperate with this presenter's handler. Results come back
 * as Messages that refresh the list from the model, hide loading, show toasts, open the night-mode
 * action sheet, ask for calibration confirmation or open the talk-mode screen. onDestroy tears
 * down the model before the base presenter.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.activity.TalkModeActivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.CameraFuncModel;
import com.tuya.smart.camera.newui.model.ICameraFuncModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.camera.utils.WidgetUtil;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

import unnamed.ListViewRefreshUtils;
import unnamed.ToastUtil;

public class CameraFunctionPresenter extends BasePresenter {
    private Context mContext;
    private IBaseListView mView;
    private ICameraFuncModel mModel;

    public CameraFunctionPresenter(Context context, IBaseListView iListView, String devId) {
        super(context);
        mContext = context;
        mView = iListView;
        // The model shares mHandler, so its results reach handleMessage as well.
        mModel = new CameraFuncModel(context, mHandler, devId);
    }

    public void onClick(String id) {
        // An unknown id returns null and the click does nothing; otherwise loading is shown until
        // a result message hides it.
        ICameraFunc cameraFunc = mModel.getCameraFuncById(id);
        if (cameraFunc != null) {
            mView.showLoading();
            cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void onSwitched(String id, boolean isCheck) {
        // Unlike onClick, a switch shows no loading, and isCheck is passed on as the new state.
        ICameraFunc cameraFunc = mModel.getCameraFuncById(id);
        if (cameraFunc != null) {
            cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isCheck, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every listed code returns true after its case; 110 and 122 are consumed with no action,
        // and only unlisted codes reach super.handleMessage.
        switch (msg.what) {
            case 112:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 109:
                mView.hideLoading();
                // The cast requires the presenter to have been built with an Activity context,
                // otherwise it throws ClassCastException.
                chooseNightMode((Activity) mContext);
                break;
            case 110:
                break;
            case 120:
                ToastUtil.showToast(mContext, R.string.success);
                // Success and failure both reload the list from the model, so each row shows the
                // model's state after the command.
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 119:
                //修改命令失败
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 2093:
                // 基础校准 二次确认
                handleBasicCalibrate();
                break;
            case 122:
                break;
            case 121:
                // The intent is built from the model's device id; loading is hidden after the
                // screen is started.
                Intent intent = TalkModeActivity.getGotoTalkModeActivityIntent(mModel.getDevId(), mContext);
                mView.gotoActivity(intent);
                mView.hideLoading();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void handleBasicCalibrate() {
        // The positive button starts calibration and leaves loading visible; any other button
        // hides the loading shown by the click.
        DialogUtil.showDialog(mContext, mContext.getString(R.string.ipc_basic_calibration),
                mContext.getString(R.string.ipc_basic_calibration_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mModel.startCalibrate();
                        } else {
                            mView.hideLoading();
                        }
                    }
                });
    }

    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * 选择夜晚模式弹框
     *
     * @param context
     */
    private void chooseNightMode(Activity context) {
        // Builds a bottom sheet whose rows come from the menu beans; the inflated action-sheet
        // layout supplies the list and the cancel text.
        ArrayList<PanelMenuBean> chooseData = WidgetUtil.getCameraSetNightModeMenu();

        LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_action_sheet, null);
        ListView listView = view.findViewById(R.id.dialog_action_sheet);
        TextView cancel = view.findViewById(R.id.dialog_action_sheet_cancel);

        final ActionSheetAdapter adapter = new ActionSheetAdapter(chooseData, context);
        listView.setAdapter(adapter);

        final Dialog dialog = ListViewRefreshUtils.createBottomDialog(mContext, view, R.style.Theme_BottomDialog);

        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PanelMenuBean data = adapter.getItem(position);
                NightStatusMode nightTypeLinkedTreeMap = null;
                int itemID = data.getId();
                mView.showLoading();
                // Item ids 0, 2 and 4 map to AUTO, CLOSE and OPEN; any other id leaves the mode
                // null, so nothing is sent to the model.
                switch (itemID) {
                    case 0:
                        nightTypeLinkedTreeMap = NightStatusMode.AUTO;
                        break;
                    case 2:
                        nightTypeLinkedTreeMap = NightStatusMode.CLOSE;
                        break;
                    case 4:
                        nightTypeLinkedTreeMap = NightStatusMode.OPEN;
                        break;
                }
                if (nightTypeLinkedTreeMap != null) {
                    mModel.chooseNightMode(nightTypeLinkedTreeMap);
                }
            }
        };
        // The list's listener runs the choice handler and then dismisses the dialog, so each
        // selection closes the sheet after the request is made.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // mModel is cast to BaseModel to call its onDestroy; the constructor always assigns a
        // CameraFuncModel, and the model is torn down before the base presenter.
        BaseModel baseModel = (BaseModel) mModel;
        baseModel.onDestroy();
        super.onDestroy();
    }
}
