/*
 * Process-wide holder of the current family: its id, its name, and the latest family list fetched
 * from the SDK. The id is restored from preferences when the singleton is created and written back
 * on every shift. Each list fetch, through requestFamilyList or getHomeDetail, runs
 * checkCurrentFamily. That check keeps the current family if it is still listed; otherwise it
 * posts FamilyRemovedModel and moves to the first family through shiftFamily. Home status
 * listeners are stored in statusListeners and registered on the new home at each shift, so callers
 * register them once through this class.
 */
package com.syteno.stencil.manager;

import android.os.Handler;
import android.os.Looper;

import com.syteno.stencil.event.type.FamilyRemovedModel;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/**
 * 当前家庭：id、名称、家庭列表，切换或被移出时发出事件
 */
public class FamilyManager {
    private static final String KEY_CURRENT_FAMILY = "extra_current_family_id";
    private static FamilyManager instance;

    /**
     * 0 means there is no current family; getTuyaHome builds its handle from this value.
     */
    private long currentHomeId;
    private String curFamilyName;
    /**
     * Replaced as a whole by each successful list query, never merged; it stays empty until the
     * first query returns.
     */
    private List<HomeBean> familyList = new ArrayList<>();
    /**
     * Listeners registered through this class; keeping them here lets shiftFamily move them from
     * the old home to the new one.
     */
    private final List<ITuyaHomeStatusListener> statusListeners = new ArrayList<>();

    private FamilyManager() {
        currentHomeId = PreferencesGlobalUtil.getLong(KEY_CURRENT_FAMILY);
    }

    public static synchronized FamilyManager getInstance() {
        if (instance == null) {
            instance = new FamilyManager();
        }
        return instance;
    }

    public long getCurrentHomeId() {
        return currentHomeId;
    }

    public String getCurFamilyName() {
        return curFamilyName;
    }

    public List<HomeBean> getFamilyList() {
        return familyList;
    }

    public ITuyaHome getTuyaHome() {
        // A new home handle is built from currentHomeId on each call, so it follows whatever
        // family is current at that moment.
        return TuyaHomeSdk.newHomeInstance(currentHomeId);
    }

    /**
     * 当前家庭详情；没有当前家庭时先拉取家庭列表。needRequest 为 false 时用本地缓存，与 SDK 一样在主线程回调
     */
    public void getHomeDetail(final ITuyaHomeResultCallback callback, boolean needRequest) {
        if (!needRequest) {
            final HomeBean homeBean = getTuyaHome().getHomeBean();
            if (homeBean != null) {
                // Posting through the main looper keeps this path asynchronous like the request
                // path, instead of calling back before getHomeDetail returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(homeBean);
                    }
                });
                return;
            }
        }
        // Reached when a request is wanted or nothing is cached. queryFamilyList runs
        // checkCurrentFamily before this callback, so currentHomeId may already have moved. With
        // families 5 and 7 and a stored id of 9, the id becomes 5 and details for 5 are fetched.
        // With an empty list it becomes 0 and NO_FAMILY is reported.
        queryFamilyList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (currentHomeId == 0) {
                    callback.onError("NO_FAMILY", "no family");
                } else {
                    getTuyaHome().getHomeDetail(callback);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    public void requestFamilyList() {
        queryFamilyList(null);
    }

    private void queryFamilyList(final ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The list is stored before the check so that checkCurrentFamily and any
                // getFamilyList caller see the new families.
                familyList = homeBeans;
                checkCurrentFamily();
                if (callback != null) {
                    callback.onSuccess(homeBeans);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        });
    }

    /**
     * 当前家庭不在列表中时：被移出则通知，并切到第一个家庭（没有家庭为 0）
     */
    private void checkCurrentFamily() {
        for (HomeBean homeBean : familyList) {
            // A match keeps the current id and only refreshes the cached name from the list.
            if (homeBean.getHomeId() == currentHomeId) {
                curFamilyName = homeBean.getName();
                return;
            }
        }
        // Skipping id 0 means that moving from no family to a first family posts a shift event but
        // no removal event.
        if (currentHomeId != 0) {
            TuyaSdk.getEventBus().post(new FamilyRemovedModel(curFamilyName));
        }
        shiftFamily(familyList.isEmpty() ? null : familyList.get(0));
    }

    /**
     * 切换当前家庭
     */
    public void shiftFamily(HomeBean homeBean) {
        // Listeners are unregistered while currentHomeId still names the old home, because
        // getTuyaHome builds its handle from that field; after the assignment below it would
        // target the new home.
        for (ITuyaHomeStatusListener listener : statusListeners) {
            getTuyaHome().unRegisterHomeStatusListener(listener);
        }
        currentHomeId = homeBean == null ? 0 : homeBean.getHomeId();
        curFamilyName = homeBean == null ? null : homeBean.getName();
        // Persisted so the constructor restores this family on the next launch; a null input
        // stores 0.
        PreferencesGlobalUtil.set(KEY_CURRENT_FAMILY, currentHomeId);
        for (ITuyaHomeStatusListener listener : statusListeners) {
            getTuyaHome().registerHomeStatusListener(listener);
        }
        TuyaSdk.getEventBus().post(new FamilyShiftModel(currentHomeId, curFamilyName));
        // The scene service is looked up by class name on each shift and may be absent, in which
        // case the scene refresh is skipped.
        SceneService sceneService = (SceneService) ServiceLocator.getInstance().getService(SceneService.class.getName());
        if (sceneService != null) {
            sceneService.shiftFamilyRefreshScene();
        }
    }

    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        // The contains check keeps a listener from being stored or registered twice.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
            getTuyaHome().registerHomeStatusListener(listener);
        }
    }

    public void unregisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        statusListeners.remove(listener);
        getTuyaHome().unRegisterHomeStatusListener(listener);
    }

    public void onDestroy() {
        // Detaches every listener from the current home and empties the list; the singleton and
        // currentHomeId remain as they were.
        for (ITuyaHomeStatusListener listener : statusListeners) {
            getTuyaHome().unRegisterHomeStatusListener(listener);
        }
        statusListeners.clear();
    }
}
