/*
 * Runs the firmware information screen. A FirmWareInfoModel bound to this presenter's handler
 * posts check, upgrade, progress and failure results as messages. handleMessage turns these into
 * list refreshes, toasts or a delayed exit. Both the 3015 code and a finished progress value
 * schedule MSG_REQUEST_UPGRADE_SUCC_EXIT, which shows a success toast and closes the screen with
 * code 11100. onPuase and onResume add or remove MSG_REQUEST_UPGRADE_PERCENT messages on the
 * handler.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.model.FirmWareInfoModel;
import com.tuya.smart.camera.newui.model.IFirmWareInfoModel;
import com.tuya.smart.camera.newui.view.IFirmWareInfoView;

import unnamed.ToastUtil;

public class FirmWarePresenter extends BasePresenter {
    private IFirmWareInfoView mView;

    private IFirmWareInfoModel mModel;

    private Context mContext;
    private static final String TAG = "FirmWarePresenter";
    /**
     * These values are local to this presenter and differ from CameraSettingPresenter's public
     * constants of the same names (0x400 and 0x402).
     */
    private static final int MSG_REQUEST_UPGRADE_PERCENT = 3020;
    private static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 3021;
    private static final int MESSAGE_DELAY_SHORT = 1000;

    private static final int MESSAGE_DELAY_MEDIUM = 2000;
    private static final int FULL_PERCENT = 100;
    private boolean isOnpuase = false;
    private static final String WARE_STATUS = "yemian";

    public FirmWarePresenter(Context context, IFirmWareInfoView firmWareInfoView, String devId) {
        super(context);
        mContext = context;
        mView = firmWareInfoView;
        mModel = new FirmWareInfoModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 3005:
                mModel.checkVersion();
                break;
            case 3006:
                L.e(TAG,"handleMessage: MSG_UPDATE_LIST_FiRMWARE");
                mModel.firmwareUpgrade();
                break;
            case 3010:
                L.e(TAG,"handleMessage: ");
                versionCheckSuccCallback(message);
                break;
            case 3011:
                L.e(TAG,"展示进度栏");
                versionCheckSuccCallback(message);
                break;

            case 3013:
                updateUpgradeCallback(message);
                break;

            case 3014:
                resultFailCallback(message);
                break;

            case MSG_REQUEST_UPGRADE_SUCC_EXIT:
                mView.showToast(R.string.upgrade_success);
                mView.exit(11100);
                break;
            case 3015:
                // Same delayed exit as a finished upgrade, one second after this message.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, MESSAGE_DELAY_SHORT);
                break;
        }
        return super.handleMessage(message);
    }

    public void updateListShowData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Expects msg.obj to be a non-null Result. A missing upgrade bean, or any nonzero status,
     * rebuilds the list.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean upgradeInfo = (UpgradeInfoBean) result.obj;
        if (upgradeInfo == null || upgradeInfo.getUpgradeStatus() != 0) {
           mView.updateSettingList(mModel.getListShowData());
        } else {
            // 0 无更新
            mView.showToast(R.string.firmware_no_update_title);
        }
    }



    /**
     * Expects the Result's obj to be an Integer percent. The list refresh is posted to the
     * handler, so it runs after this message. For example, 45 only refreshes, while 100 or -1 also
     * queues the exit message after 1000 ms.
     */
    private void updateUpgradeCallback(Message msg) {
        final int percent = (Integer) ((Result) msg.obj).getObj();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + percent);
                mView.updateSettingList(mModel.getListShowData());
            }
        });
        if (percent >= FULL_PERCENT || percent < 0) {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, MESSAGE_DELAY_SHORT);
            return;
        }

    }

    private void resultFailCallback(Message msg) {
        Result result = (Result) msg.obj;
        ToastUtil.show(mContext, result.getError());
    }

    public void onClick(String name) {
        mModel.onOperateClickItem(name);
    }

    /**
     * Drops any pending MSG_REQUEST_UPGRADE_PERCENT messages so none fire while the screen is
     * paused.
     */
    public void onPuase() {
        isOnpuase = true;
        removeMessage();
    }

    public void onResume() {

        UpgradeInfoBean upgradeInfo = mModel.getUpgradeInfo();
        // When the model's status is 2, MSG_REQUEST_UPGRADE_PERCENT is sent again at once;
        // otherwise nothing is queued.
        if (upgradeInfo != null && upgradeInfo.getUpgradeStatus() == 2) {
            mHandler.sendEmptyMessage(MSG_REQUEST_UPGRADE_PERCENT);
        }
        isOnpuase = false;
    }

    private void removeMessage() {
        mHandler.removeMessages(MSG_REQUEST_UPGRADE_PERCENT);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
