/*
 * Drives the camera live-view screen: it builds the toolbar menu and the portrait and full-screen
 * controls, and sends every debounced tap to rxOnClick, which passes the action to
 * CameraPanelPresenter. The presenter reports back through the ICameraPanelView methods here,
 * which switch icons, loading states, spinners and whether buttons are enabled. Rotation goes from
 * onConfigurationChanged to the presenter, which calls screenViewConfigurationChanged to pick
 * fullScreen or protraitScreen. The presenter must exist before anything else, because onCreate
 * checks the camera through it and both toolbar and view setup read from it. Teardown goes through
 * destroy_2, which both onPause (when finishing) and onDestroy call, guarded by isDestoryed.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.local.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.camera.newui.fragment.CameraCloudPlatformFragment;
import com.tuya.smart.camera.newui.fragment.CloudPlatformInteractive;
import com.tuya.smart.camera.newui.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.newui.utils.MenuPopUtil;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.cmera.uiview.loading.LoadingImageView;
import com.tuya.smart.cmera.uiview.loading.LoadingItemView;
import com.tuya.smart.cmera.uiview.tab.TabViewLayout;
import com.tuya.smart.cmera.uiview.view.CallingLayout;
import com.tuya.smart.cmera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.cmera.uiview.view.CameraFullToolBar;
import com.tuya.smart.cmera.uiview.view.ChronometerLayout;
import com.tuya.smart.cmera.uiview.view.FlickerImageView;
import com.tuya.smart.cmera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.cmera.uiview.view.PhotoLayout;
import com.tuya.smart.cmera.uiview.view.RippleGroupView;

import unnamed.CustomToast;
import unnamed.ToastUtil;
import unnamed.ListViewRefreshUtils;

/**
 * One instance fills four listener roles: presenter view, video-view creation callback,
 * cloud-platform fragment callback and debounced click receiver, so `this` is passed for each of
 * them.
 */
public class CameraPanelActivity extends BaseCameraActivity implements TuyaCameraView.CreateVideoViewCallback, CloudPlatformInteractive, ICameraPanelView, RXClickUtils.IRxCallback {

    private static final String TAG = "CameraPanelActivity";

    private TextView mTBtitleView;
    private View muteView;
    private View snapView;
    private View speakView;
    private View recordView;
    private View fullView;
    private TextView mTvWifiSignal;
    private FlickerImageView mIvCameraPhoto;
    private ChronometerLayout mTimerLayout;
    private ImageView fullScreenSpeakView;
    private CameraFullToolBar mToolBar;
    private RippleGroupView mRipSpeaking;
    private CameraPanelPresenter mPresenter;
    private TabViewLayout mTabViewLaout;
    private LoadingItemView mIvCameraClarity;
    private TuyaCameraView mVideoView;
    private LoadingImageView mLoadingImageView;
    private NewUIPTZControlView mFullPtzView;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private PhotoLayout mCameraPhotoLayout;
    /**
     * Set true only when a long press has started one-way talk; the touch listeners check it on
     * finger up or cancel so stopSingleSpeaking runs once per long press, then reset it.
     */
    private boolean isSpeakLongClick;
    private MenuPopUtil menuPopUtil;
    private CallingLayout callingLayout;
    /**
     * Kept after initView commits it, so destroy_2 can use it; it stays null when onCreate
     * finished early without building views.
     */
    private FragmentTransaction fragmentTransaction;
    private CameraCloudPlatformFragment cameraCloudPlatformFragment;
    private LinearLayout guideLl, cameraBottomLl;
    /**
     * Lets destroy_2 run its teardown once, although both onPause (while finishing) and onDestroy
     * call it.
     */
    private boolean isDestoryed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created first because checkCameraInit is asked of it; if the check
        // fails the activity finishes and no views are looked up, so all view fields stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_panel);
        initPresenter();
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Colours the status bar with a fixed opaque colour value before the title and menu are
        // set up.
        StatusBarCompat.setStatusBarColor(this, 0xff161823);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(mPresenter.getDeviceName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        menuPopUtil = new MenuPopUtil();
        // Any menu item opens the same popup; the item clicked is ignored. The popup anchors on
        // mToolBar, which initView assigns after this method, but the listener only runs on a
        // later tap, by which time it is set.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Whether the popup offers the privacy entry is decided by
                // mPresenter.issupportSleep() each time the menu is opened.
                menuPopUtil.showPopWindow(CameraPanelActivity.this, mToolBar, mPresenter.issupportSleep(), new MenuPopUtil.MenuItemCallback() {
                    @Override
                    public void reviewCall() {
                        gotoActivity(CameraPlaybackActivtity.getCameraPlaybackActivtityIntent(CameraPanelActivity.this, mPresenter.getDevId()));
                    }

                    @Override
                    public void messageCall() {
                        gotoActivity(MoreMotionActivity.getCameraMoreMotionActivityIntent(mPresenter.getDevId(), mPresenter.getCurrentPlaybackDay(), CameraPanelActivity.this));
                    }

                    @Override
                    public void setCall() {
                        // 进入摄像头设置页面
                        CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), mPresenter.getProductId(), CameraPanelActivity.this, 2067);
                    }

                    @Override
                    public void photoCall() {
                        //进入相册
                        gotoActivity(LocalPhotoOrVideoActivity.getLocalPhotoOrVideoActivityIntent(CameraPanelActivity.this));
                    }

                    @Override
                    public void privacyCall() {
                        //隐私模式
                        mPresenter.deviceSleepClick();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Order matters here: requestVideoLayout(true) near the end sets layout params on mVideoView,
     * mLoadingImageView, mIvCameraPhoto and cameraBottomLl, so all of them must already be found.
     */
    private void initView() {

        guideLl = (LinearLayout) findViewById(R.id.guide_ll);

        mFullPtzView = (NewUIPTZControlView) findViewById(R.id.camera_full_ptz);

        mRipSpeaking = (RippleGroupView) findViewById(R.id.camera_rgv_single_speaking);

        // 摄像机拍摄图片
        mIvCameraPhoto = (FlickerImageView) findViewById(R.id.camera_iv_photo);

        mTvWifiSignal = (TextView) findViewById(R.id.camera_tv_wifi);

        // 全屏顶部工具栏
        mToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);

        // 相片
        mCameraPhotoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);
        // Taps on the portrait photo button go through RXClickUtils to rxOnClick like every other
        // control.
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);

        initCameraFulltoolBar();

        //loading
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);

        // 计时器
        mTimerLayout = (ChronometerLayout) findViewById(R.id.camera_record_ly);

        // 清晰度layout
        mIvCameraClarity = (LoadingItemView) findViewById(R.id.iv_camera_clarity);
        RXClickUtils.clickView(mIvCameraClarity, this);

        // 视频播放器
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        // The creation callback is registered before createVideoView so that onCreated can hand
        // the SDK view to the presenter's generateMonitor.
        mVideoView.setCameraViewCallback(this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());

        callingLayout = (CallingLayout) findViewById(R.id.camera_ll_speaking);

        // tabview layout
        mTabViewLaout = (TabViewLayout) findViewById(R.id.camera_tab_layout);

        // 全屏底部layout
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();

        initTabView();
        cameraBottomLl = (LinearLayout) findViewById(R.id.camera_bottom);

        requestVideoLayout(true);

        // On a fresh activity the fragment field is null, so the fragment is created for the
        // device and added into camera_tab_more_layout; the show branch only runs if the field
        // already holds a fragment.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (cameraCloudPlatformFragment == null) {
            cameraCloudPlatformFragment = CameraCloudPlatformFragment.getInstance(mDevId);
            fragmentTransaction.add(R.id.camera_tab_more_layout, cameraCloudPlatformFragment).commit();
        } else {
            fragmentTransaction.show(cameraCloudPlatformFragment);
        }
        // Registers this activity so the fragment can reach gotoCloudCallback.
        cameraCloudPlatformFragment.setCloudPlatformGoTig(this);
    }

    private void initGuideView() {
        // The guide overlay shows until it has been dismissed once: the "isFirst" flag defaults to
        // true, and tapping the overlay hides it and stores false. It is only called from
        // showCameraLiveUI, so the guide waits for live video.
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "CameraPanelActivity_tip");
        if (sharedPreferencesUtil.getBooleanValue("isFirst", true)) {
            guideLl.setVisibility(View.VISIBLE);
        } else {
            guideLl.setVisibility(View.GONE);
        }
        guideLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLl.setVisibility(View.GONE);
                sharedPreferencesUtil.putBooleanValue("isFirst",false);
            }
        });
    }

    private void initCameraFullOperate() {
        // snap
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        // video
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        fullScreenSpeakView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        RXClickUtils.clickView(fullScreenSpeakView, this);
    }

    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_full_mute), this);
        RXClickUtils.clickView(mToolBar.getChildView(R.id.camera_full_clarity), this);
    }

    private void initTabView() {
        muteView = mTabViewLaout.getChildView(R.id.camera_iv_mute);
        snapView = mTabViewLaout.getChildView(R.id.camera_iv_snapshot);
        speakView = mTabViewLaout.getChildView(R.id.camera_iv_speaker);
        recordView = mTabViewLaout.getChildView(R.id.camera_iv_record);
        fullView = mTabViewLaout.getChildView(R.id.camera_iv_fullscreen);
        RXClickUtils.clickView(muteView, this);
        RXClickUtils.clickView(snapView, this);
        RXClickUtils.clickView(speakView, this);
        RXClickUtils.clickView(recordView, this);
        RXClickUtils.clickView(fullView, this);
    }

    @Override
    public void changeCallmodeView(int mode) {
        // Mode 2 shows the two-way talk icon; mode 1 and any other value show the one-way icon.
        if (1 == mode) {
            mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak);
        } else if (2 == mode) {
            mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak);
        } else {
            mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak);
        }
    }

    @Override
    public void updateWifiSignal(String signal) {
        // A null or empty signal hides the label. A non-empty one is shown only in portrait; in
        // landscape the label keeps the visibility fullScreen gave it.
        if (TextUtils.isEmpty(signal)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            if (mPresenter.isPortrait()) {
                mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signal);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the video area for the orientation. Portrait: full screen width and a height of
     * width*9/16 plus 88 dp. For a 1080 px wide screen, 1080*9/16 = 607 (integer division), so if
     * dip2px(88) gives 264 the height is 871.
     */
    private void requestVideoLayout(boolean isPortrait) {

        if (isPortrait) {
            int width = ListViewRefreshUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (width * 9 / 16) + DensityUtil.dip2px(88);
            layoutParams.topMargin = 0;
            mVideoView.setLayoutParams(layoutParams);
            // The loading view and the photo view are given the same LayoutParams instance as the
            // video view, so all three cover the same area.
            mLoadingImageView.setLayoutParams(layoutParams);
            mIvCameraPhoto.setLayoutParams(layoutParams);

            // The bottom controls are shown only in portrait and hidden in landscape.
            cameraBottomLl.setVisibility(View.VISIBLE);
        } else {
            // Landscape gives all three views new params that fill the parent, with no top margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);
            mLoadingImageView.setLayoutParams(params);
            mIvCameraPhoto.setLayoutParams(params);

            cameraBottomLl.setVisibility(View.GONE);
        }

        // Requests a fresh layout pass so the new size takes effect.
        mVideoView.requestLayout();
    }


    private void initPresenter() {
        // The activity is passed both as context and as the ICameraPanelView the presenter calls
        // back.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter handles the new configuration and calls back
        // screenViewConfigurationChanged with the orientation.
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            protraitScreen();
        } else {
            fullScreen();
        }
        // Both photo previews are hidden on every rotation, so a thumbnail shown in one
        // orientation is not left over in the other.
        mCameraPhotoLayout.setVisibility(View.GONE);
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    @Override
    public void showFormatSDCardDialog() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 shows pps_not_storage and code 11 shows pps_not_recording when the grant
        // is refused. An empty result array counts as refused too. Other codes are ignored.
        switch (requestCode) {
            case 10: {
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortToast(this, getString(R.string.pps_not_storage));
                }
            }
            break;
            case 11: {
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortToast(this, getString(R.string.pps_not_recording));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Set when a playAni animation starts and cleared when it ends; while it is true, playAni
     * loads an animation but does not start it.
     */
    private boolean isAnimation = false;

    private void playAni(final View view, int resId, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, resId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view with id camera_screen_operate_layout ends VISIBLE whenever the
                // presenter reports landscape, whatever visibility was asked for; every other view
                // ends with the requested visibility.
                if (view.getId() == R.id.camera_screen_operate_layout && !mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts only when no other animation is running and the view exists, so a show or hide
        // request made during an animation is dropped.
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void dissmissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        // The full-screen top toolbar and bottom operate layout always slide in or out together.
        if (show) {
            playAni(mToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(mToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
        }
    }

    @Override
    public void screenFullPtzShow(boolean show) {
        // The full-screen PTZ pad slides in from the left when shown and back out when hidden.
        if (show) {
            playAni(mFullPtzView, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mFullPtzView, R.anim.camera_push_left_out, View.GONE);
        }
    }

    /**
     * Switches the window to landscape full screen. The root view stops fitting system windows and
     * FLAG_FULLSCREEN hides the status bar, so the video can use the whole display. The app bar is
     * hidden too.
     */
    private void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
                .setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);

        requestVideoLayout(false);

        // The direction listener is attached only when the presenter reports PTZ support, so
        // unsupported cameras get no pad and no touch handling.
        if (mPresenter.isSupportPTZ()) {
            mFullPtzView.setVisibility(View.VISIBLE);
            mFullPtzView.setOnPTZTouchLisenter(ptzTouchLisenter);
        } else {
            mFullPtzView.setVisibility(View.GONE);
        }

        // Keeps the talking indicator in step with the current talk state after rotating.
        if (mPresenter.isTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        } else {
            callingLayout.stopCalling();
            callingLayout.setVisibility(View.GONE);
        }

        mIvCameraClarity.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);

        // Called last so the presenter acts once the full-screen layout is in place.
        mPresenter.showFullScreen();
    }

    /**
     * Brings the window back from full screen: it clears the flag, shows the app bar and hides the
     * full-screen toolbar and operate layout. This makes isScreenOperatorVisible report false
     * again.
     */
    public void protraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        mToolBar.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);

        // The PTZ listener is detached as well as hidden, so the pad sends no directions in
        // portrait.
        if (mPresenter.isSupportPTZ()) {
            mFullPtzView.setVisibility(View.GONE);
            mFullPtzView.setOnPTZTouchLisenter(null);
        }

        mIvCameraClarity.setVisibility(View.VISIBLE);
        mTvWifiSignal.setVisibility(View.VISIBLE);

        if (mPresenter.isTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        }
        // Tells the presenter to drop its hide-screen handling before the layout goes back to
        // portrait size.
        mPresenter.removeHideScreenHandle();

        requestVideoLayout(true);
    }

    @Override
    public void showVideoLoading(int state, int resId) {
        mLoadingImageView.setState(state, getString(resId));
        // After the state is set, state 3 routes taps on the tv_error label and state 0 routes
        // taps on tv_wake_up to rxOnClick, where both call doRetry.
        if (state == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }

    }

    @Override
    public void updateTitle(String name) {
        mTBtitleView.setText(name);
    }

    @Override
    public void noDeviceOnline() {
        // State 4 is set with the offline text, and every control is disabled until the presenter
        // reports live video again.
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        allControllerBtnEnableState(false);
    }

    @Override
    public void showPhoto(final String url, String serverUrl) {
        // Portrait hands both the local and server URLs to the photo layout. Landscape shows the
        // local image on the flicker view and asks the presenter to dismiss it after 3*1000 = 3000
        // ms. A tap on it opens the local album through the camera_iv_photo branch of rxOnClick.
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(url, serverUrl);
        } else {
            mIvCameraPhoto.loadImage(url);
            mPresenter.dismissPhotoDelay(3 * 1000);
            RXClickUtils.clickView(mIvCameraPhoto, this);
        }
    }

    @Override
    public void startSnapshot() {
        // Portrait only plays the alpha animation. Landscape first cancels any pending photo
        // dismissal, then flickers toward x = width*0.33-75; on a 1920 px wide screen that is
        // 633.6-75 = 558 after the int cast.
        if (mPresenter.isPortrait()) {
            mIvCameraPhoto.alphaAnimation();
        } else {
            mPresenter.dismissPhotoHandle();
            int width = ListViewRefreshUtils.getScreenWidth(this);
            mIvCameraPhoto.setFlickerAnimation((int) (width * 0.33f - 75), 320);
        }
    }

    @Override
    public void startVideoSnapshot() {
        // Only acts in landscape. It uses the same x as startSnapshot but passes -320 instead of
        // 320.
        if (!mPresenter.isPortrait()) {
            mPresenter.dismissPhotoHandle();
            int width = ListViewRefreshUtils.getScreenWidth(this);
            mIvCameraPhoto.setFlickerAnimation((int) (width * 0.33f - 75), -320);
        }
    }

    @Override
    public void errorCameraLiveUI(int title, int text) {
        // Shows the error title and text, disables every control and routes taps on tv_error to
        // the retry branch of rxOnClick.
        mLoadingImageView.setErrorState(getString(title), getString(text));
        allControllerBtnEnableState(false);
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void errorMonitorUI(int title, int text) {
        // Has the same visible result as errorCameraLiveUI; only the order of the calls differs.
        mLoadingImageView.setErrorState(getString(title), getString(text));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        allControllerBtnEnableState(false);
    }

    @Override
    public void showCameraLiveUI() {
        // State 2 is set with no text, all controls are enabled, and the first-time guide may
        // appear.
        mLoadingImageView.setState(2, null);
        allControllerBtnEnableState(true);
        initGuideView();
    }

    /**
     * 对讲
     */
    private void talkBackClick() {
        // The same presenter call both starts and stops talking, depending on the presenter's
        // state.
        mPresenter.talkBackClick();
    }


    @Override
    public void startRecordRefresh() {
        // Starts the record timer and switches both the full-screen record button and the tab
        // record icon to their recording look.
        mTimerLayout.startRecordRefresh(this);
        mCameraFullScreenOperateLayout.recordState(true);
        mTabViewLaout.setImage(R.id.camera_iv_record, R.drawable.camera_recording);
    }

    @Override
    public void stopRecordRefresh() {
        // Undoes each change made by startRecordRefresh.
        mTimerLayout.stopRecordRefresh();
        mCameraFullScreenOperateLayout.recordState(false);
        mTabViewLaout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video);
    }


    @Override
    public void rxOnClick(View v) {
        // Four talk button ids, from portrait and full-screen layouts, all lead to the same
        // talkback toggle.
        if (R.id.camera_iv_speaker == v.getId()
                || R.id.camera_talking_btn == v.getId()
                || R.id.camera_full_talk_btn == v.getId()
                || R.id.camera_full_talking_btn == v.getId()) {
            talkBackClick();
        } else if (R.id.camera_iv_mute == v.getId()) {
            // The mute spinner is shown on the bar that was tapped; muteView hides it later,
            // choosing the bar by whether the full-screen toolbar is visible.
            mTabViewLaout.showMuteLoading(true);
            mPresenter.setMuteValue();
        } else if (R.id.camera_full_mute == v.getId()) {
            mToolBar.showMuteLoading(true);
            mPresenter.setMuteValue();
        } else if (R.id.iv_camera_clarity == v.getId()) {
            // Only the portrait clarity control shows a loading state; setClarityView or
            // setClarityViewFail later switches it back to the image.
            mIvCameraClarity.showLoading();
            mPresenter.setVideoClarity();
        } else if (R.id.camera_full_clarity == v.getId()) {
            mPresenter.setVideoClarity();
        } else if (R.id.camera_iv_snapshot == v.getId() || R.id.camera_full_snapshot_btn == v.getId()) {
            mPresenter.snapshotClick();
        } else if (R.id.camera_iv_record == v.getId() || R.id.camera_full_record_btn == v.getId()) {
            mPresenter.handleRecordClick();
        } else if (R.id.camera_iv_fullscreen == v.getId()) {
            // The full-screen button only requests landscape orientation; camera_toolbar_back
            // below requests portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.tv_error == v.getId() || R.id.tv_wake_up == v.getId()) {
            // Both the error label and the wake-up label wired in showVideoLoading lead to the
            // same retry.
            mPresenter.doRetry();
        } else if (R.id.camera_toolbar_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.camera_tv_goto_photos == v.getId() || R.id.camera_iv_photo == v.getId()) {
            gotoActivity(LocalPhotoOrVideoActivity.getLocalPhotoOrVideoActivityIntent(this));
        }
    }

    /**
     * Sends each pad direction to the presenter, and lifting the finger stops movement. fullScreen
     * and allControllerBtnEnableState attach it; protraitScreen and disabled controls detach it.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzTouchLisenter = new NewUIPTZControlView.OnPTZTouchLisenter() {

        @Override
        public void onLeft() {
            mPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            mPresenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.stopPTZ();

        }
    };

    @Override
    public void setClarityView(int mode) {
        ImageView fulClarityIv = (ImageView) mToolBar.getChildView(R.id.camera_full_clarity);
        // Mode 4 sets the HD drawable and any other mode sets SD, on both the portrait and
        // full-screen controls. showImageView then replaces the loading state started by a clarity
        // tap.
        if (mode == 4) {
            mIvCameraClarity.setImageResource(R.drawable.camera_hd);
            fulClarityIv.setImageResource(R.drawable.camera_hd);
        } else {
            mIvCameraClarity.setImageResource(R.drawable.camera_sd);
            fulClarityIv.setImageResource(R.drawable.camera_sd);
        }
        mIvCameraClarity.showImageView();
    }


    @Override
    public void changeBtTalkbackStatus(boolean isTalking, int mode) {
        // Mode 2 is two-way talk: taps toggle talking, so any long-press handlers from the one-way
        // setup are removed and plain clicks are routed to rxOnClick again.
        if (2 == mode) {
            // 双向对讲
            // long click
            mTabViewLaout.setLongClickLisener(null, null);
            RXClickUtils.clickView(mTabViewLaout.getChildView(R.id.camera_iv_speaker), this);
            // 全屏
            fullScreenSpeakView.setOnLongClickListener(null);
            RXClickUtils.clickView(fullScreenSpeakView, this);
            // While talking, the calling layout runs and both speaker icons show the active
            // two-way drawable; otherwise they are reset.
            if (isTalking) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speaking);
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak);
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speak);
            }
        } else {
            // Other modes are hold-to-talk: the tab click route is passed a null callback, and
            // talking is driven by long press and release.
            mTabViewLaout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak);
            // 单项对讲
            RXClickUtils.clickView(mTabViewLaout.getChildView(R.id.camera_iv_speaker), null);
            mTabViewLaout.setLongClickLisener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press shows the indicator, toggles talk on, starts the wave and
                    // records that the long press began talking.
                    startSingeSpeaking();
                    showSingleSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN shows the indicator at once. Up or cancel ends talk only if a
                    // long press started it, then hides the ripple. Returning false leaves the
                    // event to the view, so the long-press listener can still fire.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });

            // The full-screen talk button gets the same hold-to-talk behaviour. Its click listener
            // is cleared so a short tap does not toggle talk.
            fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_talk);
            fullScreenSpeakView.setOnClickListener(null);
            fullScreenSpeakView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    showSingleSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }
            });
            fullScreenSpeakView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }
        // The full-screen operate layout is updated with the talk state in both modes.
        mCameraFullScreenOperateLayout.talkState(isTalking);
    }

    private void showSingleSpeaking() {
        mRipSpeaking.showWaveAnimation();
    }

    @Override
    public void onActionUP() {

    }

    @Override
    public void stopSingleSpeaking() {
        // Ends the one-way talk visuals and then calls setMuteValue through the presenter;
        // stopSingleSpeakingWithOutMute below does the same without that call.
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.setMuteValue();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
    }

    private void startSingeSpeaking() {
        // The indicator is shown before the presenter's talk toggle.
        mRipSpeaking.showMonidicator();
        talkBackClick();
    }

    @Override
    public void setClarityViewFail() {
        // Restores the clarity image after a failed change, leaving the previous icon.
        mIvCameraClarity.showImageView();
    }

    @Override
    public void muteView(int mute) {
        ImageView fullMuteIv = (ImageView) mToolBar.getChildView(R.id.camera_full_mute);
        // A value of 0 gives the unmuted icon and any other value the muted icon, on both the tab
        // and the full-screen toolbar.
        if (mute == 0) {
            mTabViewLaout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute);
            fullMuteIv.setImageResource(R.drawable.camera_unmute);
        } else {
            fullMuteIv.setImageResource(R.drawable.camera_mute);
            mTabViewLaout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute);
        }

        // Hides the spinner on the bar the user can see, which matches the bar where rxOnClick
        // showed it.
        if (isScreenOperatorVisible()) {
            mToolBar.showMuteLoading(false);
        } else {
            mTabViewLaout.showMuteLoading(false);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // True only while the full-screen toolbar is VISIBLE, which protraitScreen always ends by
        // hiding it.
        return mToolBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enable) {
        // During recording every control except record is toggled, so the record button stays
        // usable to stop the recording. Disabled tab views are drawn at half alpha.
        muteView.setEnabled(enable);
        snapView.setEnabled(enable);
        speakView.setEnabled(enable);
        fullView.setEnabled(enable);
        mIvCameraClarity.setEnabled(enable);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        mToolBar.otherControllerEnableState(enable);

        // tab view alpha state
        muteView.setAlpha(enable ? 1.0f : 0.5f);
        snapView.setAlpha(enable ? 1.0f : 0.5f);
        speakView.setAlpha(enable ? 1.0f : 0.5f);
        fullView.setAlpha(enable ? 1.0f : 0.5f);
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        // 没有播放成功之前，所有按钮不可点击
        muteView.setEnabled(enable);
        snapView.setEnabled(enable);
        speakView.setEnabled(enable);
        recordView.setEnabled(enable);
        fullView.setEnabled(enable);
        muteView.setAlpha(enable ? 1.0f : 0.5f);
        snapView.setAlpha(enable ? 1.0f : 0.5f);
        speakView.setAlpha(enable ? 1.0f : 0.5f);
        recordView.setAlpha(enable ? 1.0f : 0.5f);
        fullView.setAlpha(enable ? 1.0f : 0.5f);

        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enable);
        mToolBar.otherControllerEnableState(enable);
        mFullPtzView.setOnPTZTouchLisenter(enable ? ptzTouchLisenter : null);
    }

    @Override
    public void initSystemBarColor() {
        // Only clears the full-screen window flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video view is paused before the presenter. If the activity is finishing, teardown
        // runs here instead of waiting for onDestroy.
        mVideoView.onPause();
        mPresenter.onPause();
        if (isFinishing()) {
            destroy_2();
        }
    }

    private void destroy_2() {
        // Returns at once on a second call, so presenter teardown and CameraConstant.finishCamera
        // happen once per activity.
        if (isDestoryed) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        CameraConstant.finishCamera();
        isDestoryed = true;

        // Skipped when views were never built, as both fields are then null. The fragment
        // reference is cleared afterwards.
        if (fragmentTransaction != null && cameraCloudPlatformFragment != null){
            fragmentTransaction.remove(cameraCloudPlatformFragment);
            cameraCloudPlatformFragment = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets the already created view on every resume; onCreated also passes a
        // view to generateMonitor when it is first created.
        mPresenter.generateMonitor(mVideoView.createdView());
        // video view
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs teardown before the superclass; the guard makes this a no-op if onPause already did
        // it.
        destroy_2();
        super.onDestroy();
    }

    @Override
    public void onCreated(Object sdkView) {
        mPresenter.generateMonitor(sdkView);
    }

    @Override
    public void videoViewClick() {
        mPresenter.videoViewClick();
    }

    @Override
    public void startCameraMove(PTZDirection ptzDirection) {
        mPresenter.setPointDirection(ptzDirection);
    }

    @Override
    public void showToast(int resId, int type) {
        int icon;
        // Type 0 uses the success icon, type 1 the error icon and any other value the alert icon.
        // The toast is placed at the top with a 102 dp vertical offset.
        if (type == 0){
            icon = R.drawable.camera_success_tip;
        } else if (type == 1) {
            icon = R.drawable.camera_error_tip;
        } else {
            icon = R.drawable.camera_alert_tip;
        }
        CustomToast.showToast(this, resId, icon, Gravity.NO_GRAVITY, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    @Override
    public void gotoCloudCallback() {
        mPresenter.gotoCloudTig();
    }

    @Override
    public void isHideOperaTab(boolean isHide) {
        // Hides or shows the whole portrait tab bar at the presenter's request.
        mTabViewLaout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void addPointAnimation() {
        mPresenter.addPoint();
    }

    @Override
    public void showAddPointView(String bitmapUrl) {
        // Shows the image on the flicker view, then animates it with an eighth of screen width as
        // the third argument. The fourth is screen height minus half the portrait video height
        // (width*9/16 + 88 dp, as in requestVideoLayout) minus 60 dp, and the duration argument is
        // 700.
        mIvCameraPhoto.loadImage(bitmapUrl);

        int width = ListViewRefreshUtils.getScreenWidth(this);
        int height = ListViewRefreshUtils.getScreenHeight(this);

        mIvCameraPhoto.setFlickerAnimation(
                0,
                0,
                ((int) (width * 0.125)),
                height - (width * 9 / 16 + DensityUtil.dip2px(88)) / 2 - DensityUtil.dip2px(60),
                700);
    }
}
