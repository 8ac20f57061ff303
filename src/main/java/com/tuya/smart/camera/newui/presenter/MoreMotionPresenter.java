package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.newui.activity.MoreMotionActivity;
import com.tuya.smart.camera.newui.model.IMoreMotionPanelModel;
import com.tuya.smart.camera.newui.model.MoreMotionPanelModel;

import java.util.Calendar;

import unnamed.ToastUtil;

/**
 * 移动侦测报警消息页：一天的消息，选择后删除
 */
public class MoreMotionPresenter extends BasePresenter {
    private final Context mContext;
    private final MoreMotionActivity mView;
    private final IMoreMotionPanelModel mModel;

    public MoreMotionPresenter(Context context, String devId, MoreMotionActivity view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MoreMotionPanelModel(context, devId, mHandler);
    }

    /** 今天 0 点到 24 点的消息 */
    public void queryToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int start = (int) (calendar.getTimeInMillis() / 1000);
        mModel.queryOtherDayMessageList(start, start + 24 * 3600 - 1);
    }

    public void setSelectMode(boolean select) {
        mModel.setSelectMode(select);
        if (!select) {
            mModel.clearDeleteMessageList();
        }
    }

    public void messageClick(CameraMessageBean bean) {
        if (mModel.isSelectModel()) {
            mModel.addDeleteCameraMessage(bean);
        }
    }

    public void delete() {
        if (mModel.getWaitingDeleteMessageCount() > 0) {
            mModel.deleteCameraMessage();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2081:
            case 2083:
            case 2084:
                mView.showMessages(mModel.getCameraMessageList());
                break;
            case 2085:
                if (msg.arg1 == 0) {
                    mView.showMessages(mModel.getCameraMessageList());
                } else {
                    ToastUtil.showToast(mContext, R.string.fail);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
