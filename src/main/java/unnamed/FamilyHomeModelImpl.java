/*
 * Backs the home screen: it holds the room list headed by a synthetic all-devices entry,
 * per-device shown flags persisted as JSON in preferences, a DpStatusModelImpl bound to the
 * current home and a FamilyHomeDataManager that calls back through dataGetListener. Home data
 * arrives from the home-detail callback, from status-listener events that re-apply the cached home
 * bean, or from setHomeId; updateHome then rebuilds rooms, swaps the dp model on a home change,
 * refreshes the manager and prunes stale flags. Data changes are coalesced into handler message
 * 9091 spaced UPDATE_DELAY apart, and nextUpdateTimestamp lets the receiver find the next pending
 * slot. The constructor registers listeners that onDestroy releases.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.ShowBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.IFamilyHomeModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyHomeModelImpl extends BaseModel implements IFamilyHomeModel {

    private Activity activity;
    private CheckPermissionUtils permissionUtils;

    /**
     * Label of the synthetic first room with id -1; set before addDefaultRoom first runs.
     */
    private final String allDevicesName;
    /**
     * Per-device shown flags, persisted as a JSON array under the device_show_more_config_json
     * preference key.
     */
    private List<ShowBean> showBeans;
    /**
     * Base64 MD5 hashes of the uids of users who already saw the firmware error dialog;
     * errorTipShown records whether the current user is among them.
     */
    private List<String> errorTipUsers;
    private boolean errorTipShown = false;

    /**
     * Replaced in updateHome when the home id changes; dataGetListener reads this field on each
     * call, so the data manager always gets the current instance.
     */
    private IDpStatusModel dpStatusModel = null;

    private List<RoomUIBean> rooms;
    /**
     * Ascending queue of planned refresh times in ms, appended by throttleUpdate and drained by
     * nextUpdateTimestamp; copy-on-write so iteration there is not disturbed by appends.
     */
    private List<Long> updateTimestamps;
    private static final int UPDATE_DELAY = 500;

    private FamilyHomeDataManager dataManager;

    /**
     * Receives the home-detail requests made by reloadData and cancelRequests; a failure is
     * forwarded to resultError with code 9093 and the SDK's code and message.
     */
    private ITuyaHomeResultCallback homeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            updateHome(bean);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            resultError(9093, errorCode, errorMsg);
        }
    };

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.d("FamilyHomeModel", "bluetooth state change:" + intent.getIntExtra("state", 0));

            // 12: bluetooth turned on, 10: bluetooth turned off
            switch (intent.getIntExtra("state", 0)) {
                // Either branch ends in setRefreshState, which re-runs dataManager.refreshData;
                // the current isShowingEmpty value decides whether a state change triggers it.
                case 12:
                    if (!isShowingEmpty()) {
                        setRefreshState(true, isFamilyOwner());
                    }
                    break;
                case 10:
                    if (isShowingEmpty()) {
                        setRefreshState(false, isFamilyOwner());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: allDevicesName must exist before addDefaultRoom, and dataManager before the
     * DpStatusModelImpl that receives it. dataGetListener and homeStatusListener are field
     * initializers, which run before this body despite being declared lower, so they are non-null
     * here.
     */
    public FamilyHomeModelImpl(Context context, Activity activity, SafeHandler safeHandler, CheckPermissionUtils permissionUtils) {
        super(context, safeHandler);

        allDevicesName = context.getString(R.string.ty_all_device);

        this.activity = activity;
        this.permissionUtils = permissionUtils;

        loadShowConfig();

        updateTimestamps = new CopyOnWriteArrayList<>();

        rooms = new ArrayList<>();
        addDefaultRoom();

        dataManager = new FamilyHomeDataManager(dataGetListener);

        loadErrorTipUsers();

        // Built for FamilyManager's current home; updateHome replaces it if a different home loads
        // later.
        dpStatusModel = new DpStatusModelImpl(context, safeHandler, FamilyManager.getInstance().getCurrentHomeId());
        ((DpStatusModelImpl) dpStatusModel).setDataManager(dataManager);

        FamilyManager.getInstance().registerHomeStatusListener(homeStatusListener);
        registerBluetoothReceiver();
    }

    private void registerBluetoothReceiver() {
        // Registered with the local broadcast manager, so only in-process broadcasts arrive; the
        // receiver reads the int extra "state".
        IntentFilter filter = new IntentFilter("com.tuya.smart.bluetooth.received");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(bluetoothReceiver, filter);
    }

    private void unregisterBluetoothReceiver() {
        if (bluetoothReceiver != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(bluetoothReceiver);
    }

    private void loadErrorTipUsers() {
        // Empty data, or a parse that yields null, falls back to an empty list; a hash matching
        // the current user sets errorTipShown so the dialog is not repeated across launches.
        String errors = PreferencesGlobalUtil.getString("error_tip_users");
        if (TextUtils.isEmpty(errors)) {
            errorTipUsers = new ArrayList<>();
        } else {
            errorTipUsers = JSONArray.parseArray(errors, String.class);
            if (errorTipUsers == null) {
                errorTipUsers = new ArrayList<>();
            } else {
                String userId = MD5Util.md5AsBase64(TuyaHomeSdk.getUserInstance().getUser().getUid());
                if (errorTipUsers.contains(userId)) {
                    errorTipShown = true;
                }
            }
        }
    }

    private void showFirmwareErrorDialog() {
        // At most once per user: the flag and the saved hash list are updated before the dialog
        // opens, so later calls return at once even if the dialog is dismissed.
        if (!errorTipShown) {
            errorTipShown = true;
            errorTipUsers.add(MD5Util.md5AsBase64(TuyaHomeSdk.getUserInstance().getUser().getUid()));

            PreferencesGlobalUtil.set("error_tip_users", JSONArray.toJSONString(errorTipUsers));

            String title = mContext.getString(com.tuya.smart.base.R.string.firmware_upgrade_exception_tip);
            String content = mContext.getString(R.string.firmware_upgrade_exception_msg);
            String confirm = mContext.getString(R.string.firmware_upgrade_exception_check);
            // Casts mContext, so the context given to the constructor must be an Activity or this
            // throws ClassCastException. Confirm opens a help page, choosing the English variant
            // when AccountUtil.isChinese() is false; cancel does nothing.
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, title, content, confirm, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    String url;
                    if (AccountUtil.isChinese()) {
                        url = "http://app.example/updevice/season";
                    } else {
                        url = "http://app.example/updevice/season?lang=en";
                    }
                    UrlRouter.open(mContext, url);
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    /**
     * Example: a first call at t=1000 queues 1000 and sends 9091 at once. A call at 1200 queues
     * 1500 and, if no 9091 message is pending, sends one delayed 300 ms. A call at 1300 adds
     * nothing, because 1300 is not past 1500, so it rides on the refresh already planned.
     */
    private void throttleUpdate() {
        long now = System.currentTimeMillis();

        if (updateTimestamps.isEmpty()) {
            updateTimestamps.add(now);
            mHandler.sendMessage(MessageUtil.getMessage(9091, now));
        } else {
            long lastTimestamp = updateTimestamps.get(updateTimestamps.size() - 1);
            if (now > lastTimestamp) {
                long escrowTimestamp = lastTimestamp + UPDATE_DELAY;
                updateTimestamps.add(escrowTimestamp);

                if (!mHandler.hasMessages(9091)) {
                    // When the last queued time is more than UPDATE_DELAY old the delay is
                    // negative, and Handler treats it as zero: last 1000 and now 5000 give 1500
                    // with delay -3500, sent at once.
                    mHandler.sendMessageDelayed(MessageUtil.getMessage(9091, escrowTimestamp), escrowTimestamp - now);
                }
            }
        }
    }

    /**
     * Drops every queued time at or before fromTimestamp and returns the first later one, or -1
     * when none is left. Example: queue [1000, 1500, 2000] with fromTimestamp 1500 removes 1000
     * and 1500 and returns 2000, which stays queued.
     */
    @Override
    public long nextUpdateTimestamp(long fromTimestamp) {
        List<Long> passed = new ArrayList<>();
        long updateTimestamp = -1;
        for (Long timestamp : updateTimestamps) {
            if (fromTimestamp >= timestamp) {
                passed.add(timestamp);
                continue;
            }

            if (fromTimestamp < timestamp) {
                updateTimestamp = timestamp;
                break;
            }
        }
        // Removal waits until after the loop; removeAll also drops any duplicates of the passed
        // values.
        if (!passed.isEmpty()) updateTimestamps.removeAll(passed);
        return updateTimestamp;
    }

    private void loadShowConfig() {
        // Same fallback as loadErrorTipUsers: an empty string or a null parse result gives an
        // empty list.
        String json = PreferencesUtil.getString("device_show_more_config_json", "");
        if (TextUtils.isEmpty(json)) {
            showBeans = new ArrayList<>();
        } else {
            showBeans = JSONArray.parseArray(json, ShowBean.class);
            if (showBeans == null) showBeans = new ArrayList<>();
        }
    }

    @Override
    public FamilyHomeDataManager.OnDataGetListener getDataListener() {
        return dataGetListener;
    }

    @Override
    public void setHomeId(long homeId) {
        // Zero means no home. For any other id the value itself is not stored; the home bean comes
        // from FamilyManager's current home object.
        if (homeId != 0) {
            FamilyManager.getInstance().registerHomeStatusListener(homeStatusListener);

            ITuyaHome tuyaHome = FamilyManager.getInstance().getTuyaHome();
            updateHome(tuyaHome.getHomeBean());
        }
    }

    @Override
    public boolean hasHomeData() {
        // False with no current home or no cached bean for it; otherwise the cached bean's admin
        // flag decides.
        if (FamilyManager.getInstance().getCurrentHomeId() == 0) return false;
        if (TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()) == null) return false;
        return TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()).isAdmin();
    }

    @Override
    public long getCurrentHomeId() {
        return homeId;
    }

    /**
     * Id of the last home accepted by updateHome; 0 until one arrives.
     */
    private long homeId = 0;

    private void updateHome(HomeBean bean) {
        // A null bean or id 0 goes to resultError with code 9093 and a fixed code string, leaving
        // rooms, homeId and the dp model unchanged.
        if (bean == null || bean.getHomeId() == 0) {
            L.e("FamilyHomeModel", "home bean data error!");
            resultError(9093, "11100123", "");
            return;
        }

        homeId = bean.getHomeId();
        // Clearing and then re-adding keeps the all-devices entry at index 0, followed by the
        // home's rooms in the order the bean lists them.
        rooms.clear();
        addDefaultRoom();
        for (RoomBean roomBean : bean.getRooms()) {
            RoomUIBean roomUIBean = new RoomUIBean();
            roomUIBean.setId(roomBean.getRoomId());
            roomUIBean.setName(roomBean.getName());
            rooms.add(roomUIBean);
        }

        // The old model is destroyed first so its controllers are released, and the replacement is
        // given the same data manager.
        if (dpStatusModel.getCurrentGroupId() != bean.getHomeId()) {
            ((BaseModel) dpStatusModel).onDestroy();
            dpStatusModel = new DpStatusModelImpl(mContext, mHandler, bean.getHomeId());
            ((DpStatusModelImpl) dpStatusModel).setDataManager(dataManager);
        }

        // Stale show beans are pruned against the manager's items after this refresh is requested.
        dataManager.refreshData();

        removeStaleShowBeans();
    }


    @Override
    public Object buildItemData(HomeItemUIBean item) {
        return dataManager.getItemData(item);
    }

    private void addDefaultRoom() {
        RoomUIBean roomUIBean = new RoomUIBean();
        // -1 marks the all-devices entry; real rooms carry the ids from the home bean.
        roomUIBean.setId(-1L);
        roomUIBean.setName(allDevicesName);
        rooms.add(roomUIBean);
    }

    @Override
    public void reloadData() {
        // Same callback as cancelRequests; only the boolean passed to getHomeDetail differs.
        FamilyManager.getInstance().getHomeDetail(homeResultCallback, true);
    }

    @Override
    public void cancelRequests() {
        FamilyManager.getInstance().getHomeDetail(homeResultCallback, false);
    }

    @Override
    public void loadScenes() {
        // Reads the home bean synchronously from the data instance; a null result takes
        // updateHome's error path.
        updateHome(TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()));
    }

    @Override
    public List<HomeItemUIBean> getHomeItems() {
        return dataManager.getHomeItems();
    }

    @Override
    public List<RoomUIBean> getRooms() {
        return rooms;
    }

    @Override
    public void setRefreshState(boolean startRefresh, boolean showNotify) {
        dataManager.refreshData();
    }

    private boolean isDeviceShown(String devId) {
        ShowBean showBean = findShowBean(devId);
        // A device without a stored entry counts as hidden.
        return showBean != null && showBean.isShown();
    }

    private ShowBean findShowBean(String devId) {
        ShowBean showBean = null;
        for (ShowBean bean : showBeans) {
            // Beans with an empty id never match; the first match wins.
            if (!TextUtils.isEmpty(bean.getHomeBeanId()) && bean.getHomeBeanId().equals(devId)) {
                showBean = bean;
                break;
            }
        }
        return showBean;
    }

    /**
     * Returns true when the config changed: a new entry was added, even with shown false, or an
     * existing flag flipped. Example: an existing entry already shown and a request for shown=true
     * returns false, so nothing is saved.
     */
    private boolean setDeviceShown(String devId, boolean shown) {
        boolean needSave = true;
        ShowBean showBean = findShowBean(devId);
        if (showBean == null) {
            showBean = new ShowBean();
            showBean.setHomeBeanId(devId);
            showBean.setShown(shown);
            showBeans.add(showBean);
        } else {
            if (showBean.isShown() != shown) {
                showBean.setShown(shown);
            } else {
                needSave = false;
            }
        }
        return needSave;
    }

    private void saveShowConfig(List<HomeItemUIBean> allItems, HomeItemUIBean clickItem, boolean shown) {
        boolean needSave = false;

        // With a list, the clicked item (matched by equals) gets the requested flag and every
        // other item is forced hidden, so at most one listed item stays shown; without a list only
        // the clicked item changes.
        if (allItems != null && !allItems.isEmpty()) {
            for (HomeItemUIBean homeItemUIBean : allItems) {
                if (homeItemUIBean.equals(clickItem)) {
                    if (setDeviceShown(homeItemUIBean.getId(), shown)) {
                        needSave = true;
                    }
                } else {
                    if (setDeviceShown(homeItemUIBean.getId(), false)) {
                        needSave = true;
                    }
                }
            }
        } else {
            if (setDeviceShown(clickItem.getId(), shown)) {
                needSave = true;
            }
        }


        // Preferences are written once, after all items are processed, and only if something
        // changed.
        if (needSave) {
            PreferencesUtil.set("device_show_more_config_json", JSONArray.toJSONString(showBeans));
        }
    }

    @Override
    public void updateItemList(List<HomeItemUIBean> allItems, HomeItemUIBean clickItem, boolean shown) {
        saveShowConfig(allItems, clickItem, shown);

        // The UI refresh goes through the throttle, and only when the manager reports that its
        // shown data changed.
        if (dataManager.updateShownData(allItems, clickItem, shown)) {
            L.e("nemo","updateShownData ... ");

            throttleUpdate();
        }
    }

    private void removeStaleShowBeans() {
        // With no items every bean would look stale, so returning early keeps the saved config
        // from being wiped.
        if (dataManager.getHomeItems().isEmpty()) return;

        // Beans are collected first and removed afterwards, so showBeans is not modified while it
        // is being iterated.
        List<ShowBean> toRemoveShowBeans = new ArrayList<>();
        for (ShowBean showBean : showBeans) {
            String homeBeanId = showBean.getHomeBeanId();
            boolean exists = false;
            for (HomeItemUIBean homeItemUIBean : dataManager.getHomeItems()) {
                if (homeItemUIBean.getId().equals(homeBeanId)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) toRemoveShowBeans.add(showBean);
        }
        if (!toRemoveShowBeans.isEmpty()) {
            showBeans.removeAll(toRemoveShowBeans);
            PreferencesUtil.set("device_show_more_config_json", JSONArray.toJSONString(showBeans));
        }
    }

    @Override
    public void onDestroy() {
        // Releases the manager, the current dp model, the status listener, FamilyManager itself
        // and the bluetooth receiver, undoing what the constructor set up.
        dataManager.destroy();

        ((BaseModel) dpStatusModel).onDestroy();
        FamilyManager.getInstance().unregisterHomeStatusListener(homeStatusListener);
        FamilyManager.getInstance().onDestroy();

        unregisterBluetoothReceiver();
    }

    @Override
    public boolean isShowingEmpty() {
        // True only when BluetoothHelper reports bluetooth enabled and BluetoothPermissionUtils
        // reports the permission granted for the activity.
        return BluetoothHelper.isEnabled(mContext) && BluetoothPermissionUtils.isGranted(activity);
    }

    @Override
    public boolean isFamilyOwner() {
        // Checks the coarse location permission without prompting the user.
        return permissionUtils.checkSinglePermissionWithoutRequest("android.permission.ACCESS_COARSE_LOCATION");
    }


    /**
     * Every event re-applies the cached home bean through loadScenes; device removal also executes
     * a FamilyMemberNavigator.
     */
    private ITuyaHomeStatusListener homeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            loadScenes();
            L.e("FamilyHomeModel", "onDeviceAdded... devID " + devId);
        }

        @Override
        public void onDeviceRemoved(String devId) {
            L.e("FamilyHomeModel", "onDeviceRemoved... devID " + devId);
            loadScenes();
            new FamilyMemberNavigator().execute();
        }

        @Override
        public void onGroupAdded(long groupId) {
            loadScenes();
        }

        @Override
        public void onGroupRemoved(long groupId) {
            loadScenes();
        }

        @Override
        public void onMeshAdded(String meshId) {
            loadScenes();
        }
    };

    /**
     * Lets FamilyHomeDataManager read this model's state and report back; getDpStatusModel returns
     * the field at call time, so a home switch is seen at once.
     */
    private FamilyHomeDataManager.OnDataGetListener dataGetListener = new FamilyHomeDataManager.OnDataGetListener() {
        @Override
        public ITuyaHome getTuyaHome() {
            return FamilyManager.getInstance().getTuyaHome();
        }

        @Override
        public List<HomeItemUIBean> getHomeItems() {
            return dataManager.getHomeItems();
        }

        @Override
        public IDpStatusModel getDpStatusModel() {
            return dpStatusModel;
        }

        @Override
        public boolean isItemShown(String devId) {
            return isDeviceShown(devId);
        }

        @Override
        public void refreshData() {
            dataManager.refreshData();
        }

        @Override
        public void onDataChanged(boolean hasDevice) {
            // A result with devices may open the one-time firmware dialog; every change then goes
            // through the throttle.
            if (hasDevice) {
                showFirmwareErrorDialog();
            }

            throttleUpdate();
        }

        @Override
        public void onEmptyData() {
            // The empty state is sent as message 9092 right away, bypassing the throttle queue.
            mHandler.sendEmptyMessage(9092);
        }

        @Override
        public boolean isShowingEmpty() {
            return FamilyHomeModelImpl.this.isShowingEmpty();
        }

        @Override
        public boolean isFamilyOwner() {
            return FamilyHomeModelImpl.this.isFamilyOwner();
        }

        @Override
        public boolean hasHomeData() {
            return FamilyHomeModelImpl.this.hasHomeData();
        }
    };
}
