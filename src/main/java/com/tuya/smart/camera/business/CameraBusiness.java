/*
 * Wraps the camera cloud APIs. Each method builds ApiParams from an API name and version, adds
 * post data and sends it with the inherited asyncRequest or asyncArrayList. Some methods hand the
 * result to the caller's ResultListener. The others return an RxJava Observable built with
 * Observable.create: it sends nothing until subscribed, sends a new request on each subscription,
 * emits the value and then completes, or fails with an Exception whose message is the server error
 * code. The JSONObject variants share the private request helper, while the array and string
 * variants repeat the same pattern inline.
 */
package com.tuya.smart.camera.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 摄像机的云端接口：摄像机配置、云存储服务、云存储录像和事件
 */
public class CameraBusiness extends Business {

    /**
     * Uses version 2.0, unlike the other calls here, and parses the reply into CameraInfoBean.
     */
    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.config.get", "2.0");
        params.putPostData("devId", devId);
        asyncRequest(params, CameraInfoBean.class, listener);
    }

    /** 第三方服务列表（按设备 attribute 位过滤） */
    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlBean>> listener) {
        // Sends no parameters, so the list is not tied to one device.
        ApiParams params = new ApiParams("tuya.m.ipc.third.control.list", "1.0");
        asyncArrayList(params, ThirdControlBean.class, listener);
    }

    /** 设备信息：ip */
    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams("tuya.m.device.ip.get", "1.0");
        params.putPostData("devId", devId);
        // Returns the raw reply object without mapping it to a bean.
        asyncRequest(params, JSONObject.class, listener);
    }

    /** 云存储套餐状态：{} 未开通，否则 servedStatus running / expire */
    public Observable<JSONObject> queryCloudStorageServiced(String uuid, String productId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.service.get", "1.0");
        params.putPostData("uuid", uuid);
        params.putPostData("productId", productId);
        // Cold Observable: the request is sent only when someone subscribes.
        return request(params);
    }

    /** 有云存储录像的日子 */
    public Observable<JSONArray> queryCloudMediaCount(String devId, String timeZone) {
        // Final because the anonymous subscriber below captures it.
        final ApiParams params = new ApiParams("tuya.m.ipc.storage.days", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("timeZone", timeZone);
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> emitter) {
                // Parses each element as a JSONObject, then wraps the list into a JSONArray for
                // the Observable.
                asyncArrayList(params, JSONObject.class, new ResultListener<ArrayList<JSONObject>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                        // The error code becomes the exception message, so subscribers read it
                        // with getMessage.
                        emitter.onError(new Exception(bizResponse.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                        // Copied into an ArrayList of Object because JSONArray takes a list of
                        // Object, and an ArrayList of JSONObject is not one.
                        emitter.onNext(new JSONArray(new ArrayList<Object>(bizResult)));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** 云存储录像的解密 key */
    public Observable<JSONObject> getCloudSecret(String devId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.secret.get", "1.0");
        params.putPostData("devId", devId);
        return request(params);
    }

    /** 播放云存储录像的授权 */
    public Observable<JSONObject> getAuthorityGet(String devId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.authority.get", "1.0");
        params.putPostData("devId", devId);
        return request(params);
    }

    /** 一段时间内的云存储事件：totalCount、datas */
    public Observable<JSONObject> getTimeRange(String devId, String startTime, String endTime, int offset, int limit) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.events", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        // offset and limit are sent as ints, while the start and end times are passed on as the
        // caller's strings.
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        return request(params);
    }

    /** 一段时间内的云存储录像片段 (时间轴)：startTime、endTime、prefix */
    public Observable<JSONArray> getCloudTimeLine(String devId, String startTime, String endTime) {
        final ApiParams params = new ApiParams("tuya.m.ipc.storage.timeline", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> emitter) {
                // Unlike the days call, the whole reply is parsed as one JSONArray rather than
                // element by element.
                asyncRequest(params, JSONArray.class, new ResultListener<JSONArray>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                        emitter.onError(new Exception(bizResponse.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                        emitter.onNext(bizResult);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** 录像片段前缀对应的播放标签 (交给摄像机 configCloudDataTags) */
    public Observable getMediaPrefixs(String devId, String prefixs) {
        final ApiParams params = new ApiParams("tuya.m.ipc.storage.prefixs", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("prefixs", prefixs);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                asyncRequest(params, String.class, new ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        emitter.onError(new Exception(bizResponse.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        emitter.onNext(bizResult);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** 一天里的移动侦测报警消息，参数 JSON：msgSrcId、startTime、endTime、msgType、limit、offset；回 totalCount、datas */
    public Observable<JSONObject> getMotionMessageList(String json) {
        ApiParams params = new ApiParams("tuya.m.ipc.msg.list", "1.0");
        // Every top-level key of the JSON becomes a post field: {"msgSrcId":"a","limit":30} adds
        // msgSrcId and limit.
        putAll(params, json);
        return request(params);
    }

    /** 一个月里有报警消息的日子，参数 JSON：msgSrcId、timeZone、msgCode、month */
    public void queryMotionDaysByMonth(String json, ResultListener<JSONArray> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.msg.days", "1.0");
        putAll(params, json);
        // Copies keys the same way as getMotionMessageList, but the result goes to a listener
        // instead of an Observable.
        asyncRequest(params, JSONArray.class, listener);
    }

    /** 删除报警消息，ids 以逗号分隔 */
    public void deleteMotionMessageList(String ids, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.msg.remove", "1.0");
        // A value such as "id1,id2" removes two messages in one call.
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }

    /** 摄像机的云台预置点：id、mpId、name */
    public void requestMemoryPointList(String devId, ResultListener<ArrayList<com.tuya.smart.camera.bean.CloudPlatformPointsBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.memory.point.list", "1.0");
        params.putPostData("devId", devId);
        // Fully qualified because the bean class is not imported.
        asyncArrayList(params, com.tuya.smart.camera.bean.CloudPlatformPointsBean.class, listener);
    }

    /** 预置点改名 */
    public void renameMemoryPoint(String devId, String id, String name, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.memory.point.rename", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("id", id);
        params.putPostData("name", name);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Values are copied as parsed, so a nested object or array stays a single field rather than
     * being flattened.
     */
    private static void putAll(ApiParams params, String json) {
        for (java.util.Map.Entry<String, Object> entry : JSONObject.parseObject(json).entrySet()) {
            params.putPostData(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Shared by every method here that returns Observable<JSONObject>.
     */
    private Observable<JSONObject> request(final ApiParams params) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                asyncRequest(params, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        emitter.onError(new Exception(bizResponse.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        // onNext comes before onComplete, so a successful subscription gets the
                        // value and then the completion.
                        emitter.onNext(bizResult);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
