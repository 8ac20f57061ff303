/*
 * Model behind a camera's motion-event screen. It pages motion messages for a time range through
 * CameraBusiness and accumulates them in one list. It tracks the messages marked for deletion and
 * deletes them in a single request. It also caches, per month, the dates the server returns. Every
 * outcome is reported as a message to the shared handler rather than returned, so callers read the
 * updated state through the getters after that message arrives.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.cmera.uiview.calendar.CalendarManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MoreMotionPanelModel extends BaseCameraModel implements IMoreMotionPanelModel {
    private static final String TAG = "MoreMotionPanelModel";
    private CameraBusiness mCameraBusiness = new CameraBusiness();
    /**
     * Number of messages loaded so far for the current range. It is sent as the paging offset and
     * reset only by queryOtherDayMessageList.
     */
    private int offset=0;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isSelectModel;

    public MoreMotionPanelModel(Context context, String devId, SafeHandler handler) {
        super(context,devId,handler);
    }

    /**
     * Keyed by CalendarManager.formatYearMonth; entries are never removed, so each month is
     * fetched at most once per model.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();

    protected List<CameraMessageBean> mCameraMessageList=new ArrayList<CameraMessageBean>();
    /**
     * Beans whose delete flag is currently set true; the list and the flags are kept in step by
     * addDeleteCameraMessage and clearDeleteMessageList.
     */
    private List<CameraMessageBean> mWaitingDeleteCameraMessageList=new ArrayList<CameraMessageBean>();



    /**
     * Fetches up to 30 type-4 messages starting at offset, appends them on the main thread and
     * advances offset by the page size. For example, with offset 30 a 12-item page moves offset to
     * 42, so the next call with the same range asks for the following page.
     */
    @Override
    public void queryCameraMessageList(int startTime, final int endTime) {
        if (mCameraBusiness == null) {
            return;
        }

        JSONObject postData = new JSONObject();
        postData.put("msgSrcId", mDeviceBean.getDevId());
        postData.put("startTime",startTime);
        postData.put("endTime",endTime);
        postData.put("msgType",4);
        postData.put("limit",30);
        postData.put("offset",offset);
        L.d(TAG, "getCameraMessageList offset "+offset);
        mCameraBusiness.getMotionMessageList(postData.toJSONString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) {
                        L.d(TAG, "getCameraMessageList o"+o);
                        List<CameraMessageBean> beanList=null;
                        // A missing or unparsable "datas" leaves beanList null, which is reported
                        // with arg 1 like a network error and leaves the list untouched. An empty
                        // page still reports 0 but does not move offset.
                        try{
                            beanList = JSONArray.parseArray(o.getString("datas"), CameraMessageBean.class);
                        }catch (Exception e){}
                        if(beanList!=null){
                            mCameraMessageList.addAll(beanList);
                            offset=offset+beanList.size();
                            mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                        }else{
                            mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                    }
                });
    }


    /**
     * Clearing the list and offset first stops the new range's results being appended after pages
     * of the previous one.
     */
    @Override
    public void queryOtherDayMessageList(int startTime, int endTime) {
        this.mCameraMessageList.clear();
        offset=0;
        queryCameraMessageList(startTime,endTime);
    }

    /**
     * Toggles the bean in or out of the pending set and flips its flag; contains and remove rely
     * on CameraMessageBean equality.
     */
    @Override
    public void addDeleteCameraMessage(CameraMessageBean bean) {
        if(mWaitingDeleteCameraMessageList.contains(bean)){
            bean.setDelete(false);
            mWaitingDeleteCameraMessageList.remove(bean);
        }else{
            bean.setDelete(true);
            mWaitingDeleteCameraMessageList.add(bean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    /**
     * Joins the pending ids with commas, so ids 5, 9 and 12 give "5,9,12"; an empty pending list
     * sends an empty string.
     */
    @Override
    public void deleteCameraMessage() {
        String idSet="";
        for(int i=0;i<mWaitingDeleteCameraMessageList.size();i++){
            idSet+=mWaitingDeleteCameraMessageList.get(i).getId();
            if(i!=mWaitingDeleteCameraMessageList.size()-1){
                idSet+=",";
            }
        }
        mCameraBusiness.deleteMotionMessageList(idSet, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String error) {
                // Only on success are the deleted beans dropped from the displayed list and the
                // pending set emptied.
                mCameraMessageList.removeAll(mWaitingDeleteCameraMessageList);
                mWaitingDeleteCameraMessageList.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }
        });
    }

    /**
     * A cached month answers with 8000 at once and makes no request.
     */
    @Override
    public void queryDatesByMonth(final int year,final int month) {
        final String queryMonth = CalendarManager.formatYearMonth(year, month);
        if (mBackDataMonthCache.containsKey(queryMonth)) {
            mHandler.sendEmptyMessage(8000);

        } else {
            JSONObject postData = new JSONObject();
            postData.put("msgSrcId", mDeviceBean.getDevId());
            postData.put("timeZone", TimeZone.getDefault().getID());
            postData.put("msgCode","MOVEMENT_DETECT_MSG");
            // Year and month are joined with a hyphen and no zero padding, independently of the
            // cache key format.
            postData.put("month",String.valueOf(year)+"-"+String.valueOf(month));

            mCameraBusiness.queryMotionDaysByMonth(postData.toJSONString(), new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONArray arrayList, String error) {
                    // Failures are not cached, so the next query for this month asks the server
                    // again.
                    mHandler.sendEmptyMessage(8001);

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONArray arrayList, String error) {
                    List<String> result = JSONArray.parseArray(arrayList.toJSONString(), String.class);
                    mBackDataMonthCache.put(queryMonth, result);
                    mHandler.sendEmptyMessage(8000);

                }
            });
        }
    }


    @Override
    public Map<String, List<String>> getDateMap() {
        return mBackDataMonthCache;
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mWaitingDeleteCameraMessageList.size();
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mCameraMessageList;
    }

    @Override
    public void clearDeleteMessageList() {
        mWaitingDeleteCameraMessageList.clear();
        for(CameraMessageBean messageBean:mCameraMessageList){
            messageBean.setDelete(false);
        }
        mHandler.sendMessage(MessageUtil.getMessage(2084, 0));
    }

    @Override
    public void setSelectMode(boolean isSelectModel) {
        this.isSelectModel=isSelectModel;
    }

    @Override
    public boolean isSelectModel() {
        return isSelectModel;
    }
}
