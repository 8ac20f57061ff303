/*
 * Keeps a process-wide cache of cloud-storage data for a camera device: the sorted list of days
 * with recordings, the time ranges of one day, the encryption key and the authority JSON.
 * initCameraCloud fires four CameraBusiness queries at once and combines them with Observable.zip.
 * It turns the package status and the day list into one of the status codes below and reports it
 * through ICloudCacheManagerCallback. queryCloudMediaCount runs the day, secret and authority
 * requests one after another, and getTimeRange loads the ranges of one chosen day. The lists are
 * static, and the key, authority and status fields live on the singleton, so the getters return
 * whatever the last finished request stored.
 */
package com.tuya.smart.camera.cache;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import unnamed.TimeZoneHelper;

/**
 * 存储录制数据，事件，时间片缓存
 */
public class CameraCloudCacheManager {

    private static final String TAG = "CameraCloudCacheManager";
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object. onDestroy sets it back to null.
     */
    private static volatile CameraCloudCacheManager cacheManager;
    /**
     * Static, so these lists outlive the singleton. Request methods clear the old list and then
     * replace the reference with a freshly parsed one, so a list handed out earlier by a getter
     * may end up empty and no longer be the current one.
     */
    private static List<CloudDayBean> mDayBeanList = new ArrayList<>();
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    private static List<TimePieceBean> mTimePieceList = new ArrayList<>();


    /**
     * Returns the final entry of the list as sorted by CloudDayBean's natural order. Returns null
     * when no day list has been loaded or the loaded one was empty.
     */
    public CloudDayBean getLastCloudDay(){
        if (mDayBeanList.size() > 0){
            return mDayBeanList.get(mDayBeanList.size() -1);
        }
        return null;
    }

    /**
     * initCameraCloud reports only through onSuccess and onError. queryCloudMediaCount and
     * getTimeRange deliver their results through the data-carrying methods.
     */
    public interface ICloudCacheManagerCallback{
        void onSuccess(int code);
        void onError(int code);

        void getCloudSecret(String data);

        void getTimeRange( List<TimeRangeBean> timeRangeList);

        void getAuthorityGet(String data);

        void getCloudServiced(String data);
        void getCloudDayList(List<CloudDayBean> result);
    }

    /**
     * Arguments for getCloudServiced that say whether recorded cloud data was found.
     */
    public static final int NO_DATA = 0;
    public static final int DATA = 1;


    /**
     * No package has been opened, or servedStatus is neither running nor expire.
     */
    public static final int NO_SERVES = 10001;

    /**
     * 已经开通套餐，无数据
     */
    public static final int SERVES_NO_CLOUD_DATA = 10002;

    /**
     * 已经开通套餐，有数据
     */
    public static final int SERVES_DATA = 10003;
    /**
     * 套餐到期状态，有历史数据
     */
    public static final int EXPIRED_SERVES_DATA = 10004;

    /**
     * 套餐到期状态，无历史数据
     */
    public static final int EXPIRED_SERVES_NO_CLOUD_DATA = 10005;

    /**
     * 查询失败
     */
    public static final int ERROR_QUERY_CODE = 10006;
    /**
     * Compared against Throwable.getMessage() in initCameraCloud's error consumer to map a failed
     * request to ERROR_QUERY_CODE or NO_SERVES.
     */
    public static final String ERROR_NO_SERVES = "100001";
    public static final String ERROR_QUERY = "100006";
    private String mEncryptKey;
    private String mAuthorityJson;
    /**
     * Package status from the serviced query, as tested by getCloudServiced: running, expire, or
     * unServed when the response object is empty.
     */
    private String servedStatus;
    /**
     * Last computed status code. initCameraCloud's error consumer reports it unchanged when the
     * error message matches neither error string.
     */
    private int code;

    private CameraBusiness mCameraBusiness = new CameraBusiness();


    private CameraCloudCacheManager() {

    }


    public static CameraCloudCacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (CameraCloudCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CameraCloudCacheManager();
                }
            }
        }

        // Installs a global RxJava error handler on every call, replacing any handler set
        // elsewhere in the process. UndeliverableException is unwrapped first, and IO and
        // interrupt errors, typical after a stream is disposed, are dropped. NullPointerException,
        // IllegalArgumentException and IllegalStateException go to the current thread's uncaught
        // handler, and any other type is ignored.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if (e instanceof IOException) {
                    // fine, irrelevant network problem or API that throws on cancellation
                    return;
                }
                if (e instanceof InterruptedException) {
                    // fine, some blocking code was interrupted by a dispose call
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // that's likely a bug in the application
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e instanceof IllegalStateException) {
                    // that's a bug in RxJava or in a custom operator
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
            }
        });
        return cacheManager;
    }


    public void initCameraCloud(final DeviceBean deviceBean, final ICloudCacheManagerCallback callback) {
        // Without a device nothing is requested and the callback is never called.
        if (null == deviceBean) {
            return;
        }
        // zip subscribes to all four requests together and calls the combiner once each has
        // emitted. If any request fails, the combiner is skipped and the error consumer gets that
        // throwable.
        Observable.zip(
                mCameraBusiness.queryCloudStorageServiced(deviceBean.getUuid(), deviceBean.getProductId()),
                mCameraBusiness.queryCloudMediaCount(deviceBean.getDevId(), TimeZone.getDefault().getID()),
                mCameraBusiness.getCloudSecret(deviceBean.getDevId()),
                mCameraBusiness.getAuthorityGet(deviceBean.getDevId()),
                new Function4<Object, Object, Object, Object, Object>() {
                    @Override
                    public Object apply(Object o, Object o2, Object o3, Object o4) throws Exception {

                        Log.d("CameraCloudCacheManager", " o " + o);
                        if (null == o) {
                            code = NO_SERVES;
                            //没有开通任何套餐,无云存储套餐
                        } else {
                            JSONObject resultS = (JSONObject) o;
                            // An empty JSON object means no package. servedStatus is set as well,
                            // so a later getCloudServiced call also yields NO_SERVES.
                            if (resultS.size() == 0) {
                                servedStatus = "unServed";
                                code = NO_SERVES;
                            } else {
                                servedStatus = resultS.getString("servedStatus");
                                //开通了套餐
                                if (null == o2) {
                                    // A package exists but no day list came back. For example, a
                                    // running package gives SERVES_NO_CLOUD_DATA (10002).
                                    code = getCloudServiced(NO_DATA);
                                } else {
                                    JSONArray jsonArray = (JSONArray) o2;
                                    mDayBeanList.clear();
                                    // Parses the array into beans and sorts them, which lets
                                    // getLastCloudDay pick the final day.
                                    mDayBeanList = JSONArray.parseArray(jsonArray.toJSONString(), CloudDayBean.class);
                                    if (null != mDayBeanList && mDayBeanList.size() > 0) {
                                        Collections.sort(mDayBeanList);
                                        // With days present, a missing secret, an empty encryptKey
                                        // or a missing authority object all count as a failed
                                        // query (ERROR_QUERY_CODE).
                                        if (null == o3) {
                                            code = ERROR_QUERY_CODE;
                                        } else {
                                            JSONObject jsonObject = (JSONObject) o3;
                                            mEncryptKey = jsonObject.getString("encryptKey");
                                            if (TextUtils.isEmpty(mEncryptKey)) {
                                                code = ERROR_QUERY_CODE;
                                            } else if (null == o4) {
                                                code = ERROR_QUERY_CODE;
                                            } else {
                                                JSONObject jsonObject3 = (JSONObject) o4;
                                                mAuthorityJson = jsonObject3.toJSONString();
                                                // Only this branch returns a non-null value, and
                                                // only then does the success consumer run. Every
                                                // other branch leaves its result in code and returns
                                                // null, which RxJava 2 does not emit, so those
                                                // outcomes arrive at the error consumer and onError.
                                                return "";
                                            }
                                        }
                                    } else {
                                        code = getCloudServiced(NO_DATA);
                                    }
                                }
                            }

                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                // 所有事件最后在Android主线程中消耗掉
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.d("CameraCloudCacheManager", " o " + o);
                        // Ignores the combiner's value and any code set earlier, and recomputes
                        // the code from servedStatus with data present. For example, expire gives
                        // EXPIRED_SERVES_DATA (10004).
                        code = getCloudServiced(DATA);
                        callback.onSuccess(code);
                    }
                }, new Consumer<Throwable>() {//zip 合并报错，直接抛到错误的consumer函数中
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CameraCloudCacheManager", " o " + throwable.getMessage());
                        // Maps the two known error messages to codes. Otherwise code keeps
                        // whatever the combiner or an earlier call left in it.
                        if (ERROR_QUERY.equals(throwable.getMessage())) {
                            code = ERROR_QUERY_CODE;
                        } else if (ERROR_NO_SERVES.equals(throwable.getMessage())) {
                            code = NO_SERVES;
                        }
                        callback.onError(code);
                    }
                });
    }


    /**
     * Chained rather than zipped: each request starts only after the previous step has produced
     * its value. Callback methods run on the thread that delivered the preceding response.
     */
    public void queryCloudMediaCount(final String deviceId, final String timeZone, final ICloudCacheManagerCallback callback) {
        // The time zone string goes through TimeZoneHelper before the day-count request, whereas
        // initCameraCloud sends the device's default zone id.
        mCameraBusiness.queryCloudMediaCount(deviceId, TimeZoneHelper.getTimeZoneId(timeZone))
                .subscribeOn(Schedulers.newThread())
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        JSONArray jsonArray = (JSONArray) o;
                        mDayBeanList.clear();
                        mDayBeanList = JSONArray.parseArray(jsonArray.toJSONString(), CloudDayBean.class);
                        if (null != mDayBeanList && mDayBeanList.size() > 0) {
                            Collections.sort(mDayBeanList);
                            // The day list is handed out before the secret is fetched, so callers
                            // receive it even if a later step fails.
                            callback.getCloudDayList(mDayBeanList);
                            return mCameraBusiness.getCloudSecret(deviceId);
                        } else {
                            return "";
                        }
                    }
                })
                .concatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject o) {
                        L.d("CameraCloudCacheManager", "o  flatMap +++++" + o);
                        // The key is stored on the singleton for getEncryptKey before the
                        // authority request is chained.
                        mEncryptKey = o.getString("encryptKey");
                        callback.getCloudSecret(mEncryptKey);
                        return mCameraBusiness.getAuthorityGet(deviceId);
                    }
                })
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable o) {
                        L.d("CameraCloudCacheManager", "o  onErrorReturn +++++" + o);
                        return "Error Return";
                    }
                })
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) {
                        L.d("CameraCloudCacheManager", "o  +++++" + o);
                        // The authority JSON is kept as a string for getAuthorityJson and also
                        // passed to the callback.
                        mAuthorityJson = o.toJSONString();
                        callback.getAuthorityGet(mAuthorityJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.d("CameraCloudCacheManager", "  Throwable   ++ ++++" + throwable);
                        callback.onError(10000);
                    }
                });
    }


    /**
     * Requests ranges between the day's start and end times, paged by offset and limit.
     * cloudDayBean must be non-null.
     */
    public void getTimeRange(final CloudDayBean cloudDayBean, String deviceId, int offset, int limit, final ICloudCacheManagerCallback callback) {
        mCameraBusiness.getTimeRange(deviceId,
                String.valueOf(cloudDayBean.getCurrentStartDayTime()),
                String.valueOf(cloudDayBean.getCurrentDayEndTime()),
                offset, limit)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) {
                        L.d("CameraCloudCacheManager", "o  getTimeRange +++++ " + o);
                        // With a zero total the cached list is not replaced. The callback then
                        // receives whatever an earlier call stored, or an empty list if none has.
                        if (o.getInteger("totalCount") > 0) {
                            mTimeRangeList.clear();
                            mTimeRangeList = JSONArray.parseArray(o.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                            callback.getTimeRange( mTimeRangeList);
                        }else {
                            callback.getTimeRange( mTimeRangeList);
                        }
                    }
                });
    }


    /**
     * Returns the shared static list, which the next successful getTimeRange may clear and
     * replace.
     */
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    /**
     * Releases the business layer and empties the static caches. The next getInstance builds a new
     * singleton, so key, authority and status from this one are not carried over.
     */
    public void onDestroy() {
        mCameraBusiness.onDestroy();
        mDayBeanList.clear();
        mTimeRangeList.clear();
        mTimePieceList.clear();
        cacheManager = null;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public String getAuthorityJson() {
        return mAuthorityJson;
    }

    public List<CloudDayBean> getDayBeanList() {
        return mDayBeanList;
    }

    /**
     * Maps servedStatus and the data flag to a status code. running gives 10003 with data and
     * 10002 without, expire gives 10004 or 10005, and any other value, null included, gives
     * NO_SERVES (10001).
     */
    public int getCloudServiced(int cloudData) {
        if ("running".equals(servedStatus)) {
            return cloudData == DATA ? SERVES_DATA : SERVES_NO_CLOUD_DATA;
        } else if ("expire".equals(servedStatus)) {
            return cloudData == DATA ? EXPIRED_SERVES_DATA : EXPIRED_SERVES_NO_CLOUD_DATA;
        } else {
            return NO_SERVES;
        }
    }
}
