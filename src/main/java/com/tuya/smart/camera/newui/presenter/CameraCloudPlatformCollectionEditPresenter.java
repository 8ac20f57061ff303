/*
 * Presenter for editing a device's saved memory points: it forwards delete, rename and list
 * requests to two models and turns their handler messages into view updates. Deletion goes through
 * the panel model as a JSON payload of type 2 listing the chosen points, while renaming and
 * listing go through the cloud platform model. Both models post results to the shared mHandler.
 * handleMessage then pushes the cloud model's current point list to the view, calls notifyModify
 * on code 7002, and parses error payloads into CameraCloudPlatformError for a toast.
 */
package com.tuya.smart.camera.newui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.camerasdk.bean.DeleteMemoryPointBean;
import com.tuya.smart.camera.camerasdk.bean.MemoryPointData;
import com.tuya.smart.camera.newui.model.CloudPlatformModel;
import com.tuya.smart.camera.newui.model.ICloudPlatformModel;
import com.tuya.smart.camera.newui.model.ITYCameraPanelModel;
import com.tuya.smart.camera.newui.model.TYCameraPanelModel;
import com.tuya.smart.camera.newui.view.ICameraCloudPlatformCollectionEditView;

import java.util.List;

public class CameraCloudPlatformCollectionEditPresenter extends BasePresenter {
    private ICameraCloudPlatformCollectionEditView mView;
    private ITYCameraPanelModel mModel;

    private Context mContext;
    private ICloudPlatformModel cloudPlatformModel;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformCollectionEditPresenter(Context context, String devId, ICameraCloudPlatformCollectionEditView mView){
        mContext = context;
        this.mView = mView;
        // Both models are given the inherited mHandler, so their results come back through
        // handleMessage below rather than as return values.
        mModel = new TYCameraPanelModel(context, mHandler, devId);
        this.cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7001:
                // The view always gets the list the cloud model holds at the moment the message
                // arrives, not a copy carried in the message.
                mView.notifyPointList(this.cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                mView.notifyModify();
                mView.notifyPointList(this.cloudPlatformModel.getMemoryPointList());
                break;
            case 7003:
                // A null payload skips the toast instead of failing on toString.
                if (msg.obj == null)
                    break;
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                mView.showResultToast(error);
                break;
        }
        // The base class still sees every message after this switch, including unmatched codes.
        return super.handleMessage(msg);
    }

    public void deletePoints(List<MemoryPointData> pointData) {
        // A null or empty selection sends nothing; for three selected points the payload carries
        // num 3 and those three objects in sets.
        if (pointData != null && pointData.size() != 0) {
            DeleteMemoryPointBean deleteMemoryPointBean = new DeleteMemoryPointBean();
            deleteMemoryPointBean.setType(2);
            DeleteMemoryPointBean.DeletePointData data = new DeleteMemoryPointBean.DeletePointData();
            data.setNum(pointData.size());
            data.setSets(pointData);
            deleteMemoryPointBean.setData(data);
            // fastjson serialises the whole bean, including the nested data, into the string the
            // panel model sends.
            String jsonParams = JSON.toJSONString(deleteMemoryPointBean);
            mModel.deleteMemoryPoint(jsonParams);
        }
    }

    public void modifyPoint(String mpId, String name, int position) {
        this.cloudPlatformModel.requestModifyPointName(mpId, name, position);
    }

    public void getPoints(){
        // The list is requested for the id the panel model reports, so it follows whichever device
        // that model was built for.
        this.cloudPlatformModel.requestMemoryPointList(mModel.getDevId());
    }
}
