/*
 * Coordinates the family home screen. It listens for events from the SDK and the app (family
 * switch or removal, network state, device, group and share changes, panel and jump requests),
 * asks the model to reload, and turns the results into calls on the home view. Timing runs through
 * one handler. Reloads arm a 15-second timeout, which the family-loaded, load-finished and
 * empty-family paths cancel, and delayed messages carry group jumps and repeated refresh ticks.
 * The constructor registers with the event bus and the device service, and onDestroy unregisters
 * both and releases the panel caller, model and notice requester.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.loginapi.SplashService;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.activity.ExpireActivity;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.MistHomeBean;
import com.tuya.smart.homepage.bean.NoticeMsgBean;
import com.tuya.smart.homepage.model.IFamilyHomeModel;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.event.FamilyRemovedEvent;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.GroupDeviceJumpEvent;
import com.syteno.stencil.event.MainSceneViewUpdateEvent;
import com.syteno.stencil.event.MyDeviceUpdateEvent;
import com.syteno.stencil.event.OpenDevControlPanelEvent;
import com.syteno.stencil.event.type.DevControlPanelEventModel;
import com.syteno.stencil.event.type.FamilyRemovedModel;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.GroupDeviceJumpEventModel;
import com.syteno.stencil.event.type.MainSceneViewUpdateModel;
import com.syteno.stencil.event.type.MyDeviceListUpdateModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.List;

/**
 * 家庭逻辑处理类
 */
public class FamilyHomePresenter extends BasePresenter implements NetWorkStatusEvent, OnDeviceServiceListener, HomepageServiceListener, FamilyRemovedEvent, FamilyShiftEvent, GroupDeviceJumpEvent, MainSceneViewUpdateEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent {

    /**
     * These are the message codes dispatched in handleMessage. startLoadTimeout arms
     * MSG_LOAD_TIMEOUT, the group jump event posts MSG_GROUP_JUMP, and handleFamilyLoaded re-posts
     * MSG_FAMILY_LOADED itself.
     */
    private static final int MSG_FAMILY_LOADED = 9091;
    private static final int MSG_CHECK_PERMISSION = 9092;
    private static final int MSG_LOAD_FINISH = 9093;
    private static final int MSG_GROUP_JUMP = 10212;
    private static final int MSG_LOAD_TIMEOUT = 10214;

    private FamilyMemberNavigator familyNavigator = new FamilyMemberNavigator();
    private NoticeRequester noticeRequester = new NoticeRequester();
    private IFamilyHomeListFragmentView familyView;
    private CheckPermissionUtils permissionUtils;
    private IFamilyHomeModel homeModel;
    private HomeItemPresenter homeItemPresenter;
    /**
     * Makes an empty family list trigger finishing other activities and exiting only once.
     * handleActivityResult clears it again for request code 12340.
     */
    private boolean finishing;
    private Activity activity;
    private Fragment fragment;
    private AbsPanelCallerService panelCaller;
    private HomepageServiceImpl homepageService;
    private AbsDeviceService deviceService;
    /**
     * onDestroy clears this only when the model is showing the empty state and the user owns the
     * family.
     */
    private HomeUiCache uiCache;

    public FamilyHomePresenter(Fragment fragment, IFamilyHomeListFragmentView familyView) {
        super(fragment.getContext());
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        SafeHandler.setDebugMode(true);
        this.familyView = familyView;
        // Registering on the event bus here is what makes the onEvent and onEventMainThread
        // methods fire. The matching unregister is the last step of onDestroy.
        TuyaSdk.getEventBus().register(this);
        permissionUtils = new CheckPermissionUtils(activity);
        // Order matters here. permissionUtils must exist before the model, which receives it along
        // with mHandler, and the model must exist before homeItemPresenter, which takes the
        // model's data listener.
        homeModel = new FamilyHomeModelImpl(fragment.getContext(), activity, mHandler, permissionUtils);
        homeItemPresenter = new HomeItemPresenter(activity, familyView, homeModel.getDataListener());
        finishing = false;
        // Services are looked up by interface class name and may be null. Every later use of
        // panelCaller, homepageService and deviceService checks for null first.
        panelCaller = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        homepageService = (HomepageServiceImpl) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        if (homepageService != null) {
            homepageService.setHomepageServiceListener(this);
        }
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.registerDeviceServiceListener(this);
        }
        uiCache = new HomeUiCache();
    }

    @Override
    public void onEventMainThread(FamilyShiftModel shiftModel) {
        //家庭列表为空
        if (shiftModel.getFamilyId() == 0) {
            // Only the first empty-family event acts. It drops the pending load timeout so its
            // error toast cannot appear, finishes the other activities, and leaves through the
            // navigator.
            if (!finishing) {
                mHandler.removeMessages(MSG_LOAD_TIMEOUT);
                finishing = true;
                Constant.finishOtherActivity(activity.getLocalClassName());
                familyNavigator.exitFamily(activity);
            }
        } else {
            // A different family id resets the view cache and shows loading before pointing the
            // model at the new home. The same id skips that, and the family name is set in both
            // cases.
            if (shiftModel.getFamilyId() != homeModel.getCurrentHomeId()) {
                familyView.clearUICache();
                familyView.loadStart();
                homeModel.setHomeId(shiftModel.getFamilyId());
            }
            familyView.setFamilyName(shiftModel.getFamilyName());
        }
    }

    @Override
    public void onCreateFamilySuccess() {
        //当前没有家庭时重新拉取家庭列表
        if (0L == FamilyManager.getInstance().getCurrentHomeId()) {
            FamilyManager.getInstance().requestFamilyList();
        }
    }

    @Override
    public void onEventMainThread(FamilyRemovedModel removedModel) {
        // Shows one informational dialog whose message embeds the removed family's name. No
        // listener is attached, so closing it triggers nothing further.
        FamilyDialogUtils.showConfirmDialog(activity, "", ResourceStringUtil.getString(AppContextHolder.getAppContext(), R.string.ty_remove_out_family, removedModel.getFamilyName())
                , null);
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        checkNetWork(netWorkStatusEventModel.isAvailable());
    }

    @Override
    public void onEvent(GroupDeviceJumpEventModel groupDeviceJumpEventModel) {
        // The group id arrives one second later as MSG_GROUP_JUMP, where openGroupPanel looks it
        // up. It is boxed into msg.obj here and unboxed by the (long) cast in handleMessage.
        Message coboLogin = Message.obtain();
        coboLogin.obj = groupDeviceJumpEventModel.getGroupId();
        coboLogin.what = MSG_GROUP_JUMP;
        mHandler.sendMessageDelayed(coboLogin, 1000);
    }

    @Override
    public void onRoomRelationChanged() {
        // Like reloadHome this shows loading, but it arms no load timeout.
        familyView.loadStart();
        homeModel.reloadData();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12340 clears finishing so that a later empty-family event can run the exit
        // path again. Result code -2 also exits the application.
        if (requestCode == 12340) {
            finishing = false;
            if (resultCode == -2) {
                Constant.exitApplication();
            }
        }
    }

    public void initData() {
        // Syncs the network tip with current connectivity. It then opens a panel only when the
        // launching intent carries a devId or groupId extra.
        checkNetWork(NetworkUtil.isNetworkAvailable(activity));
        Intent intent = activity.getIntent();
        if (null != intent && (intent.hasExtra("devId") || intent.hasExtra("groupId"))) handleIntentDevice();
    }

    public void cancelPanelCall() {
        if (null != panelCaller) {
            panelCaller.cancel();
        }
    }

    private void showNetWorkTip(boolean isAvailable, int resId) {
        if (isAvailable) {
            familyView.hideNetWorkTipView();
        } else {
            familyView.showNetWorkTipView(resId);
        }
    }

    /**
     * Available connectivity hides the tip and unavailable connectivity shows the no-network text.
     * The -1 resource id is never displayed because the hide branch ignores it.
     */
    private boolean checkNetWork(boolean isAvailable) {
        if (isAvailable) {
            showNetWorkTip(true, -1);
        } else {
            showNetWorkTip(false, R.string.ty_no_net_info);
        }
        return false;
    }

    /**
     * Request code 222 is the one used by MSG_CHECK_PERMISSION. A grant refreshes the model with
     * its current empty flag. Any other outcome, including a different request code, shows the
     * Bluetooth permission tip and stores HAS_CHOOSE_PROHIBIT_BLE_LOCATE, which stops
     * MSG_CHECK_PERMISSION from asking again.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 222 && permissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
            homeModel.setRefreshState(homeModel.isShowingEmpty(), true);
        } else {
            ToastUtil.showLongToast(activity, com.tuya.smart.homepage.R.string.ty_ble_permission_tip);
            PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
        }
    }

    /**
     * Clears the loading state and the timeout, then gives the view the rooms, items and family
     * name. msg.obj must hold a Long timestamp, which the model maps to the next one. Unless that
     * value is -1, another MSG_FAMILY_LOADED carrying it is posted after 500 ms, so updates repeat
     * in 500 ms steps until the model returns -1.
     */
    private void handleFamilyLoaded(Message msg) {
        familyView.loadFinish(false);
        familyView.showUpdateBt(false);
        mHandler.removeMessages(MSG_LOAD_TIMEOUT);
        familyView.updateData(homeModel.getRooms(), homeModel.getHomeItems());
        familyView.setFamilyName(FamilyManager.getInstance().getCurFamilyName());
        long timestamp = (long) msg.obj;
        long nextTimestamp = homeModel.nextUpdateTimestamp(timestamp);
        if (nextTimestamp != -1) {
            mHandler.sendMessageDelayed(MessageUtil.getMessage(MSG_FAMILY_LOADED, nextTimestamp), 500);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_TIMEOUT:
                familyView.showToast(com.tuya.smart.homepage.R.string.load_error);
                familyView.loadFinish(false);
                familyView.showUpdateBt(true);
                break;
            case MSG_FAMILY_LOADED:
                handleFamilyLoaded(msg);
                break;
            case MSG_GROUP_JUMP:
                openGroupPanel((long) msg.obj);
                break;
            case MSG_LOAD_FINISH:
                familyView.loadFinish(false);
                mHandler.removeMessages(MSG_LOAD_TIMEOUT);
                Result result = (Result) msg.obj;
                // A null result shows no toast, and error code 11100123 is not shown as a toast
                // either. When the model has no items, the view switches to its error empty state.
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    familyView.showToast(result.getError());
                }
                if (homeModel.getHomeItems() == null || homeModel.getHomeItems().isEmpty()) {
                    familyView.updateNoneDataByError();
                }
                break;
            case MSG_CHECK_PERMISSION:
                // Location permission is requested only while the flag set by
                // onRequestPermissionsResult is absent.
                if (!PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    permissionUtils.checkSinglePermissionWhitFragment(fragment, Manifest.permission.ACCESS_COARSE_LOCATION,
                            222);
                }
                break;
            default:
                // Unknown codes go to the base presenter. Every code handled here reports true.
                return super.handleMessage(msg);
        }
        return true;
    }

    private void handleIntentDevice() {
        // devId takes priority when both extras are present. Each extra is removed after use so a
        // later initData does not reopen the same panel. openPanel ignores a null bean, and a
        // groupId that is not stored as a numeric string makes Long.parseLong throw.
        Intent intent = activity.getIntent();
        if (intent != null) {
            if (intent.hasExtra("devId")) {
                String devId = intent.getStringExtra("devId");
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                openPanel(deviceBean);
                intent.removeExtra("devId");
            } else if (intent.hasExtra("groupId")) {
                long groupId = Long.parseLong(intent.getStringExtra("groupId"));
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                openPanel(groupBean);
                intent.removeExtra("groupId");
            }
        }
    }

    public void onRoomManageClick() {
        // Room management opens only when the model has home data. Otherwise a dialog explains the
        // missing permission.
        if (homeModel.hasHomeData()) {
            openRoomManage();
        } else {
            FamilyDialogUtils.showConfirmDialog(activity, activity.getString(com.tuya.smart.homepage.R.string.ty_room_none_permission_title), activity.getString(com.tuya.smart.homepage.R.string.ty_room_none_permission_tip),
                    null);
        }
    }

    private void openRoomManage() {
        UrlRouter.go(UrlRouter.build(activity, "room_manage"));
    }

    private void openGroupPanel(long extraId) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(extraId);
        if (groupBean != null) {
            openPanel(groupBean);
        }
    }

    /**
     * Shows loading, asks the model to reload and arms the timeout. reloadRelations below does the
     * same without showing loading.
     */
    public void reloadHome() {
        familyView.loadStart();
        homeModel.reloadData();
        startLoadTimeout();
    }

    public void reloadRelations() {
        homeModel.reloadData();
        startLoadTimeout();
    }

    public void openNetDiagnosis() {
        UrlRouter.go(UrlRouter.build(activity, "netdiagnosis_home"));
    }

    private void startLoadTimeout() {
        // Removing first keeps a single pending timeout, so repeated reloads restart the window
        // instead of stacking toasts. For example, reloads at 0 s and 10 s leave one timeout due
        // at 25 s.
        mHandler.removeMessages(MSG_LOAD_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, 15 * 1000);
    }

    public void openFamilyMembers() {
        familyNavigator.openMembers((Context) activity);
    }

    public void onMemberManageClick() {
        // With home data this opens the add_device route. Without it, only a not-allowed toast
        // appears.
        if (homeModel.hasHomeData()) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "add_device"));
        } else {
            familyView.showToast(com.tuya.smart.homepage.R.string.ty_member_not_operate);
        }
    }

    public void onHomeItemClick(HomeItemUIBean item) {
        // The model turns the UI item into a bean or null, and openPanel decides what to open. The
        // tracking call runs either way.
        Object data = homeModel.buildItemData(item);
        openPanel(data);
        TrackEventHelper.track("4f3nbUVR1c9H3ofCcpRen");
    }

    /**
     * Only GroupBean and DeviceBean open a panel. Null data, any other type or a missing panel
     * caller does nothing. Group panels also receive whether the model has home data.
     */
    private void openPanel(Object data) {
        if (data == null || panelCaller == null) return;
        if (data instanceof GroupBean) {
            panelCaller.goPanel(activity, (GroupBean) data, homeModel.hasHomeData());
        } else if (data instanceof DeviceBean) {
            panelCaller.goPanel(activity, (DeviceBean) data);
        }
    }

    public void stopPanelCall() {
        if (panelCaller != null) {
            panelCaller.cancel();
        }
    }

    public void onDeviceItemClick(HomeItemDeviceUiBean item) {
        homeItemPresenter.handleDeviceItem(item);
    }

    public void onItemClick(HomeItemUIBean homeItemUiBean) {
        homeItemPresenter.handleItem(homeItemUiBean);
        TrackEventHelper.track("4YxsLvpijz4jH03KzlWfg");
    }

    public void onItemExpandClick(HomeItemUIBean item) {
        // Toggles between showing all sub-items and the short form. This path passes null as the
        // list, whereas onMistItemClick passes the mist home's device items.
        homeModel.updateItemList(null, item, !item.isShowAllSubItems());
        TrackEventHelper.track("473ajM1zSfIb4SynsxVOv");
    }

    public void onMistItemClick(MistHomeBean mistHome, HomeItemUIBean item) {
        homeModel.updateItemList(mistHome.getDeviceItemList(), item, !item.isShowAllSubItems());
        TrackEventHelper.track("473ajM1zSfIb4SynsxVOv");
    }

    public void onShareClick() {
        openFriendShare(activity);
    }

    public static void openFriendShare(Activity activity) {
        Bundle bundle = new Bundle();
        // Being static, it reads the home id from FamilyManager rather than from the model. The
        // bundle carries the share type and that id to the "friend" route.
        bundle.putInt("receive share type", 1000);
        bundle.putLong("homeId", FamilyManager.getInstance().getCurrentHomeId());
        UrlRouter.go(UrlRouter.build(activity, "friend").withExtras(bundle));
    }

    @Override
    public void onEventMainThread(DevControlPanelEventModel eventModel) {
        // Polls on a background thread for the gateway's DeviceBean every 100 ms until it is
        // found. insuranceLoadTime counts attempts, and an interrupted sleep still counts. At 500
        // attempts the task gives up with null, which takes about 500 × 100 ms = 50 s.
        // onPostExecute runs on the main thread, opens the panel if a bean was found, and always
        // dismisses the loading dialog.
        new AsyncTask<Void, Integer, DeviceBean>() {

            private int insuranceLoadTime;

            @Override
            protected DeviceBean doInBackground(Void... params) {
                return loadDevice(params);
            }

            protected DeviceBean loadDevice(Void... params) {
                DeviceBean deviceBean;
                do {
                    deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(eventModel.getGwId());
                    if (deviceBean != null) {
                        return deviceBean;
                    }
                    try {
                        insuranceLoadTime++;
                        Thread.sleep(100);
                    } catch (InterruptedException ignore) {
                    }
                    if (insuranceLoadTime >= 5 * 100) {
                        return deviceBean;
                    }
                } while (true);
            }

            @Override
            protected void onPostExecute(DeviceBean deviceBean) {
                onDeviceLoaded(deviceBean);
            }

            protected void onDeviceLoaded(DeviceBean deviceBean) {
                if (deviceBean != null) {
                    openPanel(deviceBean);
                }
                LoadingDialogUtil.dismissLoading();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(this);
        }
        if (panelCaller != null) {
            panelCaller.onDestroy();
        }
        // The cast requires the model to be a BaseModel.
        if (homeModel != null) {
            if (homeModel.isShowingEmpty() && homeModel.isFamilyOwner())
                uiCache.clear();
            ((BaseModel) homeModel).onDestroy();
        }
        if (noticeRequester != null) {
            noticeRequester.onDestroy();
        }
        // Unregistering stops event delivery to the destroyed presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Each device, group and share change below reloads scenes through the model.
     */
    @Override
    public void onDeviceRemoved(String devId) {
        homeModel.loadScenes();
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        homeModel.loadScenes();
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        homeModel.loadScenes();
    }

    @Override
    public void onGroupAdd(long groupId) {
        homeModel.loadScenes();
    }

    @Override
    public void onGroupDissolved(long groupId) {
        homeModel.loadScenes();
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> shareDeviceList) {
        homeModel.loadScenes();
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> shareGroupList) {
        homeModel.loadScenes();
    }

    @Override
    public void onShareFamilyRemoved() {
        homeModel.loadScenes();
    }

    @Override
    public void onEvent(MainSceneViewUpdateModel mainSceneViewUpdateModel) {
        // Only SCENE_VIEW_UPDATE refreshes the scene view, and other types are ignored.
        if (mainSceneViewUpdateModel.getType() == MainSceneViewUpdateModel.SCENE_VIEW_UPDATE) {
            familyView.updateSceneView();
        }
    }

    @Override
    public void onEventMainThread(MyDeviceListUpdateModel myDeviceListUpdateModel) {
        homeModel.loadScenes();
    }

    public void fetchNotice() {
        // Failures are ignored. A successful response with a non-null body opens the notice
        // screen.
        noticeRequester.requestNotice(new Business.ResultListener<NoticeMsgBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, NoticeMsgBean apiResult, String apiErrorCode) {
                handleFailure(bizResponse, apiResult, apiErrorCode);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, NoticeMsgBean apiResult, String apiErrorCode) {
                handleSuccess(bizResponse, apiResult, apiErrorCode);
            }

            public void handleFailure(BusinessResponse bizResponse, NoticeMsgBean apiResult, String apiErrorCode) {
            }

            public void handleSuccess(BusinessResponse bizResponse, NoticeMsgBean apiResult, String apiErrorCode) {
                if (null != apiResult) {
                    showNoticeTips(activity, apiResult);
                }
            }
        });
    }

    /**
     * Packs the notice fields into extras for UserTipsActivity. The content goes under the key
     * "Uri".
     */
    private static void showNoticeTips(Activity context, NoticeMsgBean result) {
        String title = result.getTitle();
        String msg = result.getContent();
        String button = result.getButtonText();
        long id = result.getId();

        Intent intent = new Intent(context, UserTipsActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", msg);
        intent.putExtra("notice button text", button);
        intent.putExtra("notice id", id);
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    public void checkExpire() {
        // The expire screen opens only when the splash service exists and reports expiry. A
        // missing service means nothing happens.
        SplashService splashService = (SplashService) AppContextHolder.getInstance().getService(SplashService.class.getName());
        if (splashService != null) {
            boolean isExpire = splashService.isExpire();
            if (isExpire) {
                Intent intent = new Intent(activity, ExpireActivity.class);
                activity.startActivity(intent);
            }
        }
    }

}
