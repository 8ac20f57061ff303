/*
 * Sets up the whole app once per process. It starts the home SDK, saves the application context,
 * fills ServiceLocator with module service implementations and UrlRouter with page names, and runs
 * the crash and mesh setup pipelines. It then sets up statistics, the image library, providers, a
 * style config file and the tab bar resources. Each registry entry is keyed by a string, so
 * callers must use the same string to find it.
 */
package com.tuya.smart.app;

import android.app.Application;
import android.support.v4.util.Pair;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.netdiagnosis.ui.DownloadTestActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.R;
import com.tuya.smart.api.loginapi.SplashService;
import com.tuya.smart.bleconfig.activity.BleScanActivity;
import com.tuya.smart.bleconfig.activity.BleFirmwareUpgradeActivity;
import com.tuya.smart.bluemesh.BlueMeshServiceImpl;
import com.tuya.smart.bluemesh.MeshAppAsyncPipeLine;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.commonbiz.DeviceService;
import com.tuya.smart.crashcaught.CrashCaughtPipleLine;
import com.tuya.smart.crashcaught.CrashReportServiceImpl;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.camera.typlayer.TYCameraPanelActivity;
import com.tuya.smart.personalcenter.PersonalServiceImpl;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.dashboard.service.DashboardServiceImpl;
import com.tuya.smart.familylist.FamilyListServiceImpl;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelsplitcaller.PanelSplitCallerServiceImpl;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.GoogleMapService;
import com.tuya.smart.map.MapLocationSettingActivity;
import com.tuya.smart.sociallogin.SocialLoginActivity;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.scene.SceneServiceImpl;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.scan.activity.ScanActivity;
import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personal.base.activity.CallServiceActivity;
import com.tuya.smart.personal.base.activity.feedback.FeedbackActivity;
import com.tuya.smart.personal.base.activity.feedback.FeedbackAddActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.tab.HomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.DemoConfig;
import unnamed.MistConfigManager;
import unnamed.PanelCallerServiceImpl;
import unnamed.ServiceLocator;
import unnamed.TabConfig;
import unnamed.TuyaStat;
import unnamed.UrlRouter;

/**
 * 应用初始化：SDK、服务注册、路由表、图片库、模板引擎、tab 样式
 */
public class SmartApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The home SDK starts first; BlueMeshServiceImpl, registered below, calls TuyaHomeSdk
        // whenever a group is dismissed.
        TuyaHomeSdk.init(this);
        // Must run before anything calls AppContextHolder.getContext(), such as PreferencesUtil,
        // StorageUtil and TYRCTFileUtil, which look the context up on every call instead of
        // holding one.
        AppContextHolder.init(this);
        // Each service is stored under its contract type's class name, so a lookup must use the
        // same getName() string, and moving or renaming a contract type changes its key.
        registerServices(ServiceLocator.getInstance());
        registerRoutes();
        // The pipelines run after services and routes are registered, so any lookup they make
        // through ServiceLocator or UrlRouter can see every entry above.
        new CrashCaughtPipleLine().run();
        new MeshAppAsyncPipeLine().run();
        TuyaStat.init(this);
        // The image library must be initialized before any of its image views is inflated, and
        // doing it in Application.onCreate ensures that for every activity.
        Fresco.initialize(this);
        new DemoConfig().setupProviders();
        MistConfigManager.getInstance().loadConfig(this, "mist_style1_config.json");
        initTabs();
    }

    private void registerServices(ServiceLocator locator) {
        // Every implementation is created here at launch on the main thread, whether or not it is
        // later looked up.
        locator.register(SplashService.class.getName(), new SplashServiceImpl());
        locator.register(AbsDeviceService.class.getName(), new DeviceService());
        locator.register(AbsHomepageService.class.getName(), new HomepageServiceImpl());
        locator.register(AbsFamilyListService.class.getName(), new FamilyListServiceImpl());
        locator.register(AbsDashboardService.class.getName(), new DashboardServiceImpl());
        locator.register(StatService.class.getName(), new StatServiceImpl());
        locator.register(CrashReportService.class.getName(), new CrashReportServiceImpl());
        locator.register(SceneService.class.getName(), new SceneServiceImpl());
        locator.register(AbsPanelCallerService.class.getName(), new PanelCallerServiceImpl());
        locator.register(PanelSplitCallerService.class.getName(), new PanelSplitCallerServiceImpl());
        locator.register(BlueMeshService.class.getName(), new BlueMeshServiceImpl());
        locator.register(AbsGoogleMapService.class.getName(), new GoogleMapService());
        // PersonalServiceImpl is the only service given the Application; the others are built with
        // no arguments.
        locator.register(PersonalService.class.getName(), new PersonalServiceImpl(this));
    }

    private void registerRoutes() {
        // Several names share one page: panel_rn and rn_camera_panel open the same panel activity,
        // four camera names open CameraPanelActivity, and login plus both bind_cellphone names
        // open LoginActivity.
        UrlRouter.register("panel_rn", TYRCTSmartPanelActivity.class);
        UrlRouter.register("rn_camera_panel", TYRCTSmartPanelActivity.class);
        UrlRouter.register("panel_h5", BaseHyBridBrowserActivity.class);
        UrlRouter.register("home", HomeActivity.class);
        UrlRouter.register("netdiagnosis_home", DownloadTestActivity.class);
        // Names mix styles, such as helpAndFeedBack and add_feedback, so callers must send each
        // one exactly as written.
        UrlRouter.register("setting", SettingActivity.class);
        UrlRouter.register("about", AboutActivity.class);
        UrlRouter.register("messageCenter", MessageCenterActivity.class);
        UrlRouter.register("more_service", MoreServiceActivity.class);
        UrlRouter.register("helpAndFeedBack", FeedbackActivity.class);
        UrlRouter.register("add_feedback", FeedbackAddActivity.class);
        UrlRouter.register("friend", SharedActivity.class);
        UrlRouter.register("dev_share_edit", DevShareEditActivity.class);
        UrlRouter.register("helpCenter", HybridBrowserActivity.class);
        UrlRouter.register("personal_push_call_service", CallServiceActivity.class);
        UrlRouter.register("camera_panel", CameraPanelActivity.class);
        UrlRouter.register("camera_panel_2", CameraPanelActivity.class);
        UrlRouter.register("toco_camera_panel", CameraPanelActivity.class);
        UrlRouter.register("doorbell_camera_panel", CameraPanelActivity.class);
        UrlRouter.register("typlayer_camera_panel", TYCameraPanelActivity.class);
        UrlRouter.register("add_device", DeviceAllTypeActivity.class);
        UrlRouter.register("device_ez_config", DeviceConfigActivity.class);
        UrlRouter.register("device_qrcode_config_new", DeviceConfigActivity.class);
        UrlRouter.register("device_scan_bind", DeviceScanActivity.class);
        UrlRouter.register("ez_tip", ConfigHelpActivity.class);
        UrlRouter.register("gprs_tip", ConfigHelpActivity.class);
        UrlRouter.register("scan", ScanActivity.class);
        UrlRouter.register("bleScan", BleScanActivity.class);
        UrlRouter.register("ble_firmware_upgrade", BleFirmwareUpgradeActivity.class);
        UrlRouter.register("login", LoginActivity.class);
        UrlRouter.register("social", SocialLoginActivity.class);
        UrlRouter.register("country_list", CountryListActivity.class);
        UrlRouter.register("bind_cellphonestyle1", LoginActivity.class);
        UrlRouter.register("bind_cellphone_change", LoginActivity.class);
        UrlRouter.register("map_location_setting", MapLocationSettingActivity.class);
    }

    private void initTabs() {
        // icons maps each tab key to a Pair of selected and normal drawable ids, and titles maps
        // the same keys to string ids, so a new tab needs an entry in both maps.
        Map<String, Pair<Integer, Integer>> icons = new HashMap<>();
        Map<String, Integer> titles = new HashMap<>();
        // HomeActivity's TAB_ constants serve as the keys, so tab ids must match those constants.
        icons.put(HomeActivity.TAB_HOME, new Pair<>(R.drawable.tab_icon_selected, R.drawable.tab_icon_normal));
        icons.put(HomeActivity.TAB_SCENE, new Pair<>(R.drawable.tab_scene_selected, R.drawable.tab_scene_normal));
        icons.put(HomeActivity.TAB_PERSONAL, new Pair<>(R.drawable.tab_personal_selected, R.drawable.tab_personal_normal));
        titles.put(HomeActivity.TAB_HOME, R.string.tab_home);
        titles.put(HomeActivity.TAB_SCENE, R.string.tab_scene);
        titles.put(HomeActivity.TAB_PERSONAL, R.string.tab_personal);
        TabConfig.getInstance().setResources(icons, titles);
        // Unlike the icon pairs, setColors takes the normal color first and the selected color
        // second.
        TabConfig.getInstance().setColors(getResources().getColor(R.color.tab_normal),
                getResources().getColor(R.color.tab_selected));
    }
}
