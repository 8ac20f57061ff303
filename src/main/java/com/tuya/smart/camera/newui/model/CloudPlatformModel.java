/*
 * Fetches and renames preset points for a device through CameraBusiness, and keeps a local copy of
 * the last fetched list. Results go back through the base model's resultSuccess and resultError,
 * with 7001 for the list request and 7002 for a rename. A rename updates the cached entry by
 * position, so the list should be fetched first and positions taken from that list.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.business.CameraBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 云台预置点：从云端取列表 (7001)、改名 (7002)
 */
public class CloudPlatformModel extends BaseModel implements ICloudPlatformModel {
    /**
     * This device is used for renames; the list request takes its own device id argument instead.
     */
    private final String mDevId;
    private final CameraBusiness mCameraBusiness = new CameraBusiness();
    /**
     * Cache returned by getMemoryPointList; it is the same list object throughout and is refilled
     * on each successful fetch.
     */
    private final List<CloudPlatformPointsBean> mPointList = new ArrayList<>();

    public CloudPlatformModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
    }

    @Override
    public void requestMemoryPointList(String devId) {
        mCameraBusiness.requestMemoryPointList(devId, new Business.ResultListener<ArrayList<CloudPlatformPointsBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudPlatformPointsBean> bizResult, String apiName) {
                resultError(7001, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudPlatformPointsBean> bizResult, String apiName) {
                // Clearing and refilling keeps the same list object, so a list already handed out
                // by getMemoryPointList sees the new points.
                mPointList.clear();
                mPointList.addAll(bizResult);
                resultSuccess(7001, bizResult);
            }
        });
    }

    @Override
    public void requestModifyPointName(String mpId, final String name, final int position) {
        mCameraBusiness.renameMemoryPoint(mDevId, mpId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultError(7002, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The position is checked against the cache, so a stale or negative position skips
                // the local update but still reports success with the new name.
                if (position >= 0 && position < mPointList.size()) {
                    mPointList.get(position).setName(name);
                }
                resultSuccess(7002, name);
            }
        });
    }

    @Override
    public List<CloudPlatformPointsBean> getMemoryPointList() {
        return mPointList;
    }

    @Override
    public void onDestroy() {
        // Releases the business object's work; call this when the model is discarded.
        mCameraBusiness.onDestroy();
    }
}
