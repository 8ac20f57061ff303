/*
 * Builds the launcher widget's list of shortcut items for the current home, keeps it current, and
 * routes switch commands to the data manager that owns the target. The constructor registers this
 * model on the SDK event bus for family switches. When the service locator supplies a device
 * service, it also registers for device and group changes. The home-detail callback, every
 * device-service callback and a switch to a non-zero family all lead to dataUpdate. dataUpdate has
 * each manager rebuild its cache from the current home bean and posts handler messages through
 * resultSuccess. A command that misses is parked in commandBean and replayed when home detail
 * arrives. onDestroy undoes both registrations.
 */
package com.tuya.smart.luncherwidget.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.manager.AbsDataManager;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.manager.WifiDeviceDataManager;
import com.tuya.smart.luncherwidget.manager.WifiGroupDataManager;
import com.tuya.smart.luncherwidget.utils.IconDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ServiceLocator;

public class ShortcutModel extends BaseModel implements IShortcutModel, FamilyShiftEvent {

    public static final String TAG = "WidgetShortcutModel";
    /**
     * Shared by requestData and operate, so a fetch from either path ends in a rebuild and a
     * replay of any parked command.
     */
    private ITuyaHomeResultCallback     mITuyaHomeResultCallback;
    /**
     * Command waiting for fresh home data; set by operate when no manager could act on it.
     */
    private ShortcutCommandBean       commandBean;
    /**
     * Groups are added before devices, so operate and the status updates try the group manager
     * first, and getWidgetItemDataCache lists groups first.
     */
    private List<AbsDataManager>        mDataManagerList;
    private List<WidgetItemBean>        mDataList;
    private OnUpdateListener            mOnUpdateListener;
    private AbsDeviceService            mDeviceService;

    /**
     * What codes carry: 9123 (no home, payload null), 9124 (the new home name), 9125 (the list
     * changed, payload null) and 9126 (a toast text).
     */
    public static final int MSG_NONE_FAMILY = 9123;
    public static final int MSG_UPDATE_FAMILY_NAME = 9124;
    public static final int MSG_UPDATE_FAMILY_DEVICE = 9125;
    public static final int MSG_SHOW_TOAST = 9126;


    public ShortcutModel(Context context, SafeHandler handler) {
        super(context, handler);

        mITuyaHomeResultCallback = new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Rebuild first so that a replayed command sees the managers' refreshed state.
                dataUpdate();
                if (commandBean != null) {
                    operate(commandBean);
                    // This runs after operate returns, so it also clears any value operate stores
                    // if the replay misses again.
                    commandBean = null;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        };

        // Handed to both managers; it turns operator events into model updates that end in handler
        // messages.
        mOnUpdateListener = new OnUpdateListener() {
            @Override
            public void onStatusChanged(String id, boolean online) {
                updateOnlineStatus(id, online);
            }

            @Override
            public void onOperateNotifyToast(String message) {
                resultSuccess(MSG_SHOW_TOAST, message);
            }

            @Override
            public void onNotifyListDataChanged() {
                dataUpdate();
            }

            @Override
            public void onSwitchStatusUpdate(String id, boolean switchStatus) {
                updateSwitchStatus(id, switchStatus);
            }
        };

        // Needed for onEventMainThread to receive FamilyShiftModel events; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
        mDataList = new ArrayList<>();
        mDataManagerList = new ArrayList<>();
        mDataManagerList.add(new WifiGroupDataManager(mOnUpdateListener));
        mDataManagerList.add(new WifiDeviceDataManager(mOnUpdateListener));

        // The service can be absent, in which case device and group change callbacks never arrive.
        mDeviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (mDeviceService != null) {
            mDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
    }


    /**
     * Reads the home bean cached by FamilyManager rather than fetching, and does nothing if none
     * is loaded yet. A name message is posted only when the name differs from the widget title
     * held by IconDataManager.
     */
    private void dataUpdate() {
        HomeBean homeBean = FamilyManager.getInstance().getTuyaHome().getHomeBean();
        if (homeBean == null) return;

        if (!TextUtils.equals(IconDataManager.getInstance().getWidgetTitle(), homeBean.getName())) {
            resultSuccess(MSG_UPDATE_FAMILY_NAME, homeBean.getName());
        }
        analysisData(homeBean);
    }

    /**
     * Posts one MSG_UPDATE_FAMILY_DEVICE after all managers finish, whether or not any item
     * changed.
     */
    private void analysisData(HomeBean homeBean) {
        Iterator<AbsDataManager> iterator = mDataManagerList.iterator();
        for (; iterator.hasNext();) {
            iterator.next().analysis(homeBean);
        }
        resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
    }

    /**
     * Compares each manager's cache with a freshly generated list by index: a size mismatch (3
     * cached vs 4 generated) returns true at once. Otherwise the first difference in switch,
     * online, name, icon or id returns true, so the same items in a new order count as a change.
     * Any exception, such as a null element, is also treated as a change.
     */
    private boolean isDataUpdate(HomeBean homeBean) {
        Iterator<AbsDataManager> iterator = mDataManagerList.iterator();
        for (; iterator.hasNext();) {
            AbsDataManager dataManager = iterator.next();

            List<WidgetItemBean> dataCache = dataManager.getDataCache();
            List<WidgetItemBean> generateData = dataManager.generateTempList(homeBean);

            try {
                if (dataCache.size() != generateData.size()) {
                    return true;
                }

                for (int i = 0, size = dataCache.size(); i < size; i++) {
                    WidgetItemBean oldData = dataCache.get(i);
                    WidgetItemBean newData = generateData.get(i);

                    if (oldData.isSwitchOn() != newData.isSwitchOn()) return true;
                    if (oldData.isOnline() != newData.isOnline()) return true;
                    if (!TextUtils.equals(oldData.getName(), newData.getName())) return true;
                    if (!TextUtils.equals(oldData.getIconUrl(), newData.getIconUrl())) return true;
                    if (!TextUtils.equals(oldData.getId(), newData.getId())) return true;

                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    @Override
    public List<WidgetItemBean> getWidgetItemDataCache() {
        mDataList.clear();

        Iterator<AbsDataManager> iterator = mDataManagerList.iterator();
        for (; iterator.hasNext();) {
            mDataList.addAll(iterator.next().getDataCache());
        }

        return mDataList;
    }


    @Override
    public void requestData() {
        if (FamilyManager.getInstance().getCurrentHomeId() == 0) {
            resultSuccess(MSG_NONE_FAMILY, null);
        } else {
            FamilyManager.getInstance().getHomeDetail(mITuyaHomeResultCallback, true);
        }
    }

    @Override
    public void operate(ShortcutCommandBean commandBean) {
        boolean isHit = false;
        for (AbsDataManager dataManager : mDataManagerList) {
            if (dataManager.operate(commandBean)) {
                isHit = true;
                break;
            }
        }

        HomeBean homeBean = FamilyManager.getInstance().getTuyaHome().getHomeBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(commandBean.getId());

        if (!isHit ||
                homeBean == null ||
                deviceBean == null) {
            this.commandBean = commandBean;

            FamilyManager.getInstance().getHomeDetail(mITuyaHomeResultCallback, false);

        } else {
            this.commandBean = null;
        }
    }


    @Override
    public void updateOnlineStatus(String id, boolean online) {
        boolean hasUpdate = false;
        for (AbsDataManager dataManager : mDataManagerList) {
            if (dataManager.updateOnlineStatus(id, online)) {
                hasUpdate = true;
                break;
            }
        }

        Log.i(TAG, "updateOnlineStatus: hasUpdate = " + hasUpdate);
        if (hasUpdate) {
            resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
        }
    }

    @Override
    public void updateSwitchStatus(String id, boolean switchStatus) {
        boolean hasUpdate = false;
        for (AbsDataManager dataManager : mDataManagerList) {
            if (dataManager.updateSwitchStatus(id, switchStatus)) {
                hasUpdate = true;
                break;
            }
        }

        Log.i(TAG, "updateSwitchStatus: hasUpdate = " + hasUpdate);
        if (hasUpdate) {
            resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
        }
    }



    @Override
    public void onEventMainThread(FamilyShiftModel familyShiftModel) {
        Log.d(TAG, "onEventMainThread ");
        if (familyShiftModel.getFamilyId() == 0) {
            resultSuccess(MSG_NONE_FAMILY, null);
        } else {
            dataUpdate();
        }

    }


    /**
     * Every callback ignores its arguments and triggers a full rebuild of all managers.
     */
    private OnDeviceServiceListener onDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            Log.d(TAG, "onDeviceRemoved() called with: devId = [" + devId + "]");
            dataUpdate();
        }

        @Override
        public void onGroupDissolved(long groupId) {
            Log.d(TAG, "onGroupDissolved() called with: groupId = [" + groupId + "]");
            dataUpdate();
        }

        @Override
        public void onGroupNameChanged(long groupId, String newName) {
            Log.d(TAG, "onGroupNameChanged() called with: groupId = [" + groupId + "], newName = [" + newName + "]");
            dataUpdate();
        }

        @Override
        public void onDeviceNameChanged(String devId, String newName) {
            Log.d(TAG, "onDeviceNameChanged() called with: devId = [" + devId + "], newName = [" + newName + "]");
            dataUpdate();
        }

        @Override
        public void onGroupAdd(long groupId) {
            Log.d(TAG, "onGroupAdd() called with: groupId = [" + groupId + "]");
            dataUpdate();
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> deviceBeanList) {
            Log.d(TAG, "onShareDeviceChanged() called with: deviceBeans = [" + deviceBeanList + "]");
            dataUpdate();
        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeanList) {
            Log.d(TAG, "onShareGroupChanged() called with: groupBeans = [" + groupBeanList + "]");
            dataUpdate();
        }

        @Override
        public void onShareFamilyRemoved() {
            Log.d(TAG, "onShareFamilyRemoved() called");
            dataUpdate();
        }
    };



    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);

        if (mDeviceService != null)
            mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
    }

}
