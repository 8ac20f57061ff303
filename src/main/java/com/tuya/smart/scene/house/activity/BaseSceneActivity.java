/*
 * Hosts one screen for creating and editing scenes in four modes (manual add, manual edit, smart
 * add, smart edit), chosen by getType(), and acts as the view for the SceneEditPresenter that
 * initPresenter() creates. onCreate builds the layout, toolbar, click listeners and two swipe
 * lists, then calls mPresenter.initData(); data comes back through the ISceneEditView callbacks
 * such as updateTaskList, updateConditionList, showSceneName and updateCover. User actions go to
 * the presenter, except the action list's drag order, which is written straight into the editing
 * scene held by SceneDataModelManager. The hasClickOnce flag lets the save paths call
 * mPresenter.init() only once until a toast, a name prompt or a validation dialog clears it.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.SceneConditionAdapter;
import com.tuya.smart.scene.base.adapter.SceneDeviceTaskAdapter;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.UrlRouter;
import unnamed.SceneEditPresenter;
import unnamed.SceneTimeFormatUtils;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import unnamed.DensityUtil;
import unnamed.ToastUtil;

/**
 * Abstract, so a subclass must supply initPresenter(), which has to assign mPresenter before
 * onCreate reaches initData. The mode comes from getType(), which as written here always returns
 * MANUAL_ADD.
 */
public abstract class BaseSceneActivity extends BaseActivity implements ISceneEditView {
    /**
     * Mode codes compared with getType(). The manual pair and the smart pair decide which name
     * view, cover view and background are read or written, and which analytics events are logged.
     */
    protected static final int MANUAL_ADD = 0;
    protected static final int MANUAL_EDIT = 1;
    protected static final int SMART_ADD = 2;
    protected static final int SMART_EDIT = 3;
    protected SimpleDraweeView mManualBg;
    protected TextView mManualName;
    protected ImageView mAddCondition;
    protected ImageView mAddAction;
    protected TextView mConditionTip;
    protected TextView mActionTip;
    protected View mConditionLine;
    protected View mActionLine;
    protected SwipeMenuRecyclerView mConditionList;
    protected SwipeMenuRecyclerView mActionList;
    private SceneConditionAdapter mConditionAdapter;
    protected SceneDeviceTaskAdapter mActionAdapter;
    private RelativeLayout mRlTask;
    private RelativeLayout mRlCondition;

    private ImageView mIvEditName;
    private ImageView mIvManualEdit;
    private ImageView mIvManualCover;

    private RelativeLayout mRl_add_condition;
    private RelativeLayout mRl_add_action;
    private CardView mShowHome;
    private TextView mTv_condition_selector;


    protected SwitchButton mShowHomeSwitch;

    private LinearLayout mLl_delete;

    protected SimpleDraweeView mSmartSceneBg;
    protected TextView mSmartSceneName;
    protected SwitchButton mSmartSceneSwitch;
    private ImageView mIv_smart_cover;
    /**
     * Assigned by initPresenter() and set back to null in onDestroy. After destruction no listener
     * or callback may reach it.
     */
    protected SceneEditPresenter mPresenter;
    private ScrollView mScrollview;

    private CardView mSmartSceneTitle;
    protected CardView mEffectivePeriod;

    protected TextView mTvEffectivePeriodSetting;

    private TextView mTv_update_tips;

    /**
     * Becomes true once a save path has called mPresenter.init(). The two showToast overrides,
     * showEditNameDialog and both Zigbee dialogs set it back to false, so the user can try the
     * save again.
     */
    private boolean hasClickOnce = false;
    /**
     * Fetched from AppContextHolder in onCreate. Every event call below checks it for null first,
     * so analytics are skipped when the lookup returns nothing.
     */
    private StatService statService;

    /**
     * Shared by both lists. It adds one item per row on the right side only, red, labelled with
     * the delete string and as tall as the row. Taps on it arrive at the list's
     * SwipeMenuItemClickListener with direction -1.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // getDimensionPixelSize already returns pixels, so the item width follows the screen
            // density without further conversion.
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);
            // MATCH_PARENT 自适应高度，保持和内容一样高。
            // 在Item右侧添加一个菜单。
            rightMenu.addMenuItem(new SwipeMenuItem(BaseSceneActivity.this)
                    .setBackground(R.drawable.scene_shape_delete_red)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }

    };

    private TextView mTvManualTips;
    private TextView mTvSmartTips;

    private TextView mTv_device_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scene_activity_base_scene);

        // Looked up once here. Listeners created later read the field at click time, not at
        // creation.
        statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        initToolbar();
        hideTitleBarLine();
        // initPresenter runs before initMenu and the listeners. findView must come before
        // initView, initListener and the two adapter methods, because all of them use the views it
        // binds.
        initPresenter();
        initMenu();
        findView();
        initView();
        initListener();
        // Both adapters exist before initData, so any view callback the presenter makes during it,
        // such as updateTaskList or updateConditionList, finds them ready to take data.
        initConditionAdapter();
        initActionAdapter();
        mPresenter.initData();
        setListener();
        // setNavigationBarColor only exists from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows the up arrow and inflates the edit menu. A tap on any item of that menu runs the same
     * save path and consumes the event by returning true.
     */
    protected void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_scene_edit, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the first tap reaches init(). Later taps only log the save event until
                // hasClickOnce is cleared again.
                if (!hasClickOnce) {
                    hasClickOnce = true;
                    mPresenter.init();
                }
                UmengHelper.event(getApplicationContext(), "ty_event_scene_save");
                return true;
            }
        });
        // A transparent toolbar lets the scene background show through behind it.
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Binds every view this class uses. mManaul_gray_bg is assigned here although its field is
     * declared further down. All mode-specific hiding happens later, in initView.
     */
    private void findView() {
        mSmartSceneTitle = (CardView) findViewById(R.id.smart_scene_title);
        mSmartSceneBg = (SimpleDraweeView) findViewById(R.id.smart_scene_bg);
        mSmartSceneName = (TextView) findViewById(R.id.smart_scene_name);
        mSmartSceneSwitch = (SwitchButton) findViewById(R.id.smart_scene_switch);
        mIvEditName = (ImageView) findViewById(R.id.iv_edit_name);
        mIv_smart_cover = (ImageView) findViewById(R.id.iv_smart_cover);

        mTv_condition_selector = (TextView) findViewById(R.id.tv_condition_selector);

        mAddCondition = (ImageView) findViewById(R.id.add_condition);
        // Both add icons are tinted with the primary button colour. getColor(int) on Resources is
        // the older form that has no theme argument.
        mAddCondition.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        mRl_add_condition = (RelativeLayout) findViewById(R.id.rl_add_condition);
        mConditionTip = (TextView) findViewById(R.id.condition_tip);
        mConditionLine = findViewById(R.id.condition_line);
        mConditionList = (SwipeMenuRecyclerView) findViewById(R.id.condition_list);

        mManualBg = (SimpleDraweeView) findViewById(R.id.manual_scene_bg);
        mManualName = (TextView) findViewById(R.id.manual_scene_name);
        mIvManualEdit = (ImageView) findViewById(R.id.iv_manual_edit);
        mIvManualCover = (ImageView) findViewById(R.id.iv_manual_cover);
        mManaul_gray_bg = findViewById(R.id.manaul_gray_bg);

        mAddAction = (ImageView) findViewById(R.id.add_action);
        mAddAction.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        mRl_add_action = (RelativeLayout) findViewById(R.id.rl_add_action);
        mActionTip = (TextView) findViewById(R.id.action_tip);
        mActionLine = findViewById(R.id.action_line);
        mActionList = (SwipeMenuRecyclerView) findViewById(R.id.action_list);

        mTv_update_tips = (TextView) findViewById(R.id.tv_update_tips);

        mShowHome = (CardView) findViewById(R.id.show_home);
        mShowHomeSwitch = (SwitchButton) findViewById(R.id.show_home_switch);

        mLl_delete = (LinearLayout) findViewById(R.id.ll_delete);
        mTvManualTips = (TextView) findViewById(R.id.tv_manual_tips);
        mTvSmartTips = (TextView) findViewById(R.id.tv_smart_tips);

        mRlCondition = (RelativeLayout) findViewById(R.id.rl_condition);
        mRlTask = (RelativeLayout) findViewById(R.id.rl_task);

        mTv_device_tips = (TextView) findViewById(R.id.tv_device_tips);
        mEffectivePeriod = (CardView) findViewById(R.id.effective_period);
        mTvEffectivePeriodSetting = (TextView) findViewById(R.id.tv_effective_period_setting);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
    }

    /**
     * Must set mPresenter. onCreate calls mPresenter.initData() without a null check, so leaving
     * the field null fails there.
     */
    abstract protected void initPresenter();

    /**
     * Sets the title and hides sections according to the mode. The add modes use ty_smart_setting
     * and the edit modes use edit. A value outside the four codes keeps the full layout and the
     * default title.
     */
    protected void initView() {
        switch (getType()) {
            case MANUAL_ADD:
                setTitle(R.string.ty_smart_setting);
                showManualAdd();
                break;
            case MANUAL_EDIT:
                setTitle(R.string.edit);
                showManualEdit();
                break;
            case SMART_ADD:
                setTitle(R.string.ty_smart_setting);
                showSmartAdd();
                break;
            case SMART_EDIT:
                setTitle(R.string.edit);
                showSmartEdit();
                break;
        }
        // Returns the scroll view to the top once the visibility changes are done.
        mScrollview.smoothScrollTo(0, 0);
    }

    private void initListener() {
        mIvManualEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("4GJIWBWQiQNzDIhEIamlx");
                }
                // When the current name equals the placeholder ty_edit_scene, the field opens
                // empty. Any other name is pre-filled so it can be edited.
                FamilyDialogUtils.showInputDialog(BaseSceneActivity.this,
                        getString(R.string.ty_update_name),
                        getString(R.string.ty_input_name),
                        TextUtils.equals(mManualName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getText().toString(),
                        getString(R.string.cancel),
                        getString(R.string.save),
                        new FamilyDialogUtils.InputDialogListener() {

                            @Override
                            public boolean onConfirm(String editText) {
                                // An empty entry shows a toast and returns false, so neither the
                                // name view nor the tips line is changed.
                                if (TextUtils.isEmpty(editText)) {
                                    ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                    return false;
                                }
                                mManualName.setText(editText);
                                // Replaces %s in the tips template with the name in double quotes.
                                // For example, the name Evening puts "Evening", quotes included,
                                // where %s was.
                                mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + editText + "\""));
                                return true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
            }
        });

        // The cover tap only logs an event and asks the presenter to open cover settings. The
        // chosen url comes back later through updateCover.
        mIvManualCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("4z13IiLXDrWpy10iFBDST");
                }
                mPresenter.openCoverSetting();
            }

        });


        mIvEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("42t4UfIKmitcAZMEKpuRQ");
                }
                // Same dialog as the manual name, but it reads and writes the smart title. Its
                // tips line also uses the ty_manual_tips template.
                FamilyDialogUtils.showInputDialog(BaseSceneActivity.this,
                        getString(R.string.ty_update_name),
                        getString(R.string.ty_input_name),
                        TextUtils.equals(mSmartSceneName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getText().toString(),
                        getString(R.string.cancel),
                        getString(R.string.save),
                        new FamilyDialogUtils.InputDialogListener() {

                            @Override
                            public boolean onConfirm(String editText) {
                                if (TextUtils.isEmpty(editText)) {
                                    ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                    return false;
                                }
                                mSmartSceneName.setText(editText);
                                mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + editText + "\""));
                                return true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
            }
        });

        mIv_smart_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("4txHyLsvjGMFKAv92lgQC");
                }
                mPresenter.openCoverSetting();
            }
        });

        // By the time onClick runs, the click has already toggled the switch, so isChecked() is
        // the new value passed to setEnabled.
        mShowHomeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("48Q0dcOvjmHKXZLizsqcY");
                }
                boolean isTop = mShowHomeSwitch.isChecked();
                mPresenter.setEnabled(isTop);
            }
        });


        mTv_condition_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers two options. The first ("and") sends condition type 2 and the second
                // ("or") sends 1; updateConditionType maps these same codes back to labels.
                FamilyDialogUtils.showChooseDialog(BaseSceneActivity.this,
                        true,
                        true,
                        getString(R.string.scene_condition_type),
                        "",
                        getString(R.string.scene_condition_type_and),
                        getString(R.string.scene_condition_type_or),
                        "",
                        "",
                        new FamilyDialogUtils.PopWindowListener() {
                            @Override
                            public void onFirstClick() {
                                if (statService != null) {
                                    statService.event("4MZhFBLuaGyQcpnWFBSwP");
                                }
                                mPresenter.setConditionType(2);
                            }

                            @Override
                            public void onSecondClick() {
                                if (statService != null) {
                                    statService.event("4se0csIYqDvL1DxvgL3VI");
                                }
                                mPresenter.setConditionType(1);
                            }

                            // The third and fourth labels are empty strings, so their callbacks do
                            // nothing.
                            @Override
                            public void onThirdClick() {
                            }

                            @Override
                            public void onFourthClick() {
                            }
                        },
                        false,
                        getWindow().getDecorView().findViewById(android.R.id.content));
            }
        });
    }


    /**
     * Name prompt opened by the presenter. It clears hasClickOnce first so a save can be retried.
     * In the add modes a confirmed name leads straight on to init(); the edit modes only update
     * the text.
     */
    @Override
    public void showEditNameDialog(boolean isManual) {
        hasClickOnce = false;
        if (isManual) {
            FamilyDialogUtils.showInputDialog(BaseSceneActivity.this, getString(R.string.ty_update_name), getString(R.string.ty_input_name),
                    TextUtils.equals(mManualName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getText().toString(),
                    getString(R.string.cancel),
                    getString(R.string.save),
                    new FamilyDialogUtils.InputDialogListener() {

                        @Override
                        public boolean onConfirm(String editText) {
                            if (TextUtils.isEmpty(editText)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                return false;
                            }
                            mManualName.setText(editText);
                            mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + editText + "\""));
                            // Only a new manual scene continues into init() once it has a name.
                            // The flag is set first so the menu cannot start a second run while
                            // this one is in progress.
                            if (getType() == MANUAL_ADD) {
                                hasClickOnce = true;
                                mPresenter.init();
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        } else {
            FamilyDialogUtils.showInputDialog(BaseSceneActivity.this, getString(R.string.ty_update_name), getString(R.string.ty_input_name),
                    TextUtils.equals(mSmartSceneName.getText().toString(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getText().toString(), getString(R.string.cancel),
                    getString(R.string.save),
                    new FamilyDialogUtils.InputDialogListener() {

                        @Override
                        public boolean onConfirm(String editText) {
                            if (TextUtils.isEmpty(editText)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.scene_name_not_empty);
                                return false;
                            }
                            mSmartSceneName.setText(editText);
                            mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + editText + "\""));
                            // The smart branch mirrors the manual one: only SMART_ADD continues
                            // into init() after naming.
                            if (getType() == SMART_ADD) {
                                hasClickOnce = true;
                                mPresenter.init();
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        }
    }

    /**
     * Condition list: swipe reveals the delete item and a tap on a row opens it for editing.
     * Unlike the action list, long-press drag is not enabled here.
     */
    private void initConditionAdapter() {
        mConditionAdapter = new SceneConditionAdapter(this);
        mConditionList.setSwipeMenuItemClickListener(mMenuItemConditionClickListener);
        mConditionList.setSwipeMenuCreator(mSwipeMenuCreator);
        mConditionList.setAdapter(mConditionAdapter);
        mConditionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mConditionList);
        mConditionAdapter.setItemClickListener(new SceneConditionAdapter.OnSceneConditionItemClickListener() {
            @Override
            public void onItemClick(SceneCondition bean, int position) {
                // The row's bean and position go to the presenter unchanged. The position is the
                // adapter position at tap time.
                mPresenter.openConditionEdit(bean, position);
            }
        });
    }

    /**
     * The action list supports long-press drag to reorder, as well as swipe and tap. The drag
     * state listener is attached here and reloads the rows when a drag ends.
     */
    private void initActionAdapter() {
        mActionList.setLongPressDragEnabled(true);
        mActionList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mActionList.setSwipeMenuCreator(mSwipeMenuCreator);
        mActionList.setOnItemStateChangedListener(mDragItemSateChangeListener);
        mActionList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

                // Rows with different view types never swap, so a drag cannot move a row into a
                // section of another type.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }

                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getEditingScene();

                // Swaps inside the editing scene's own action list only when that list exists and
                // both positions fall within it. With 3 actions, moving 0 to 2 gives max 2, which
                // is below size 3, so the swap happens. A target of 3 is skipped.
                if (sceneBean != null && sceneBean.getActions() != null && sceneBean.getActions().size() > Math.max(fromPosition, toPosition)) {
                    Collections.swap(sceneBean.getActions(), fromPosition, toPosition);
                }
                // The adapter moves the row even when the model swap was skipped. The idle-state
                // handler in mDragItemSateChangeListener later reloads the adapter from the model,
                // so the two match again.
                mActionAdapter.notifyItemMoved(fromPosition, toPosition);
                // Tells the presenter the action order changed, so the change can count as an
                // edit.
                mPresenter.markModified();
                return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不想换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                L.i("HHHH", viewHolder.toString());
            }
        });

        // The adapter is created after the move listener is registered. That is fine because the
        // listener only reads mActionAdapter while a drag is under way.
        mActionAdapter = new SceneDeviceTaskAdapter(this);
        mActionList.setAdapter(mActionAdapter);
        mActionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mActionList);
        mActionAdapter.setItemClickListener(new SceneDeviceTaskAdapter.OnSceneTaskItemClickListener() {
            @Override
            public void onItemClick(SceneTask bean, int position) {
                // Group actions are checked first. A group id that finds no group, or a group with
                // no devices, shows a toast and stops the tap.
                if (TextUtils.equals("deviceGroupDpIssue", bean.getActionExecutor())) {
                    // Here the entity id is parsed as a numeric group id; the device lookup below
                    // uses the same id as a string.
                    GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(bean.getEntityId()));
                    if (group == null || group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.group_no_device);
                        return;
                    }
                }
                // Every task, group tasks included, then gets the device check. An offline Zigbee
                // sub-device blocks editing and shows a toast instead.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getEntityId());
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                } else if (getType() != MANUAL_ADD && getType() != MANUAL_EDIT) {
                    mPresenter.openTaskEdit(bean, 1, position);
                } else {
                    mPresenter.openTaskEdit(bean, 0, position);
                }
            }
        });
    }

    /**
     * Handles the swipe item on action rows. The menu closes first, so the row slides back before
     * anything else happens.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu(); // 关闭菜单。

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // -1：右侧菜单；1：左侧菜单。
            if (direction == -1) {
                // The bean is read by adapter position. When the task's device is an offline
                // Zigbee sub-device, only a toast is shown and updateTask is not called.
                SceneTask bean = mActionAdapter.getBean(position);
                String devId = bean.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.updateTask(bean, position);
                }
            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + position + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Same layout as the action handler, but condition rows go straight to updateCondition with no
     * device-state check.
     */
    private SwipeMenuItemClickListener mMenuItemConditionClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu(); // 关闭菜单。

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // -1：右侧菜单；1：左侧菜单。
            if (direction == -1) {
                SceneCondition bean = mConditionAdapter.getConditionBean(position);
                mPresenter.updateCondition(bean, position);
            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + position + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Follows the drag state of action rows. State 2 applies the drag background. State 0, reached
     * when the row is released, restores the normal selector and rebuilds the adapter from the
     * editing scene, showing the order written in onItemMove.
     */
    private OnItemStateChangedListener mDragItemSateChangeListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == 2) {
                viewHolder.itemView.setBackgroundResource(R.drawable.scene_bg_drag);
            } else if (actionState == 1) {

            } else if (actionState == 0) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(getApplicationContext(), R.drawable
                        .scene_selector_drag_white));

                // The editing scene must be non-null at this point; only a null action list is
                // allowed for.
                SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
                List<SceneTask> sceneTasks = smartSceneBean.getActions();
                if (sceneTasks != null) {
                    mActionAdapter.setData(sceneTasks);
                    mActionAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Click handlers for the add rows, the empty-state tips, the delete row and the effective
     * period card. In each section the add row and the tip do the same thing, so either one can be
     * tapped.
     */
    private void setListener() {
        mRl_add_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statService != null) {
                    statService.event("42QSz8eYDiJoQavgHOwjD");
                }
                mPresenter.openConditionCreate();
            }
        });

        mConditionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("42QSz8eYDiJoQavgHOwjD");
                }
                mPresenter.openConditionCreate();
            }
        });
        mRl_add_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics only: smart modes and manual modes log different events before the
                // shared action below.
                if (getType() == SMART_ADD || getType() == SMART_EDIT) {
                    if (statService != null) {
                        statService.event("4lv1hVttYrkNwo0xiaFOK");
                    }
                } else if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    if (statService != null) {
                        statService.event("4T2ZmIoUCTvxdfjncDSg1");
                    }
                }

                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                // Any type that is not a manual mode counts as smart here and is sent as 1; the
                // manual modes send 0.
                if (getType() != MANUAL_ADD && getType() != MANUAL_EDIT) {
                    mPresenter.openActionChoose(1);
                } else {
                    mPresenter.openActionChoose(0);
                }
            }
        });


        mActionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getType() == SMART_ADD || getType() == SMART_EDIT) {
                    if (statService != null) {
                        statService.event("4lv1hVttYrkNwo0xiaFOK");
                    }
                } else if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    if (statService != null) {
                        statService.event("4T2ZmIoUCTvxdfjncDSg1");
                    }
                }

                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                if (getType() != MANUAL_ADD && getType() != MANUAL_EDIT) {
                    mPresenter.openActionChoose(1);
                } else {
                    mPresenter.openActionChoose(0);
                }
            }
        });

        mLl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message quotes getSceneName(), which is empty for the placeholder name. Only
                // the third button, ty_confirm, acts.
                FamilyDialogUtils.showPopConfirmDialog(BaseSceneActivity.this, true, getString(R.string
                                .ty_sure_delete_scene).replace("%s", "\"" + getSceneName() + "\""),
                        getString(R.string
                                .ty_delete_scene_tips), null, null, getString(R.string
                                .ty_confirm), "",
                        new FamilyDialogUtils.PopWindowListener() {
                            @Override
                            public void onFirstClick() {

                            }

                            @Override
                            public void onSecondClick() {

                            }

                            @Override
                            public void onThirdClick() {
                                // Only the two edit modes log a delete event, but deleteScene is
                                // called whatever the mode.
                                if (getType() == SMART_EDIT) {
                                    if (statService != null) {
                                        statService.event("4jqvdOq4Eqj6blCQBhEa6");
                                    }
                                } else if (getType() == MANUAL_EDIT) {
                                    if (statService != null) {
                                        statService.event("428GW0VwesvXd2VIf0BAv");
                                    }
                                }
                                mPresenter.deleteScene();
                            }

                            @Override
                            public void onFourthClick() {

                            }
                        },
                        getWindow().getDecorView().findViewById(android.R.id.content));
            }
        });

        // The card is hidden in both manual modes, so this handler is only reachable in the smart
        // modes. The chosen period is shown again through updateEffectivePeriod.
        mEffectivePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openEffectivePeriod();
            }
        });

    }

    /**
     * New manual scene: hides the smart header, the action list and line, the delete row and the
     * period card.
     */
    private void showManualAdd() {
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mLl_delete.setVisibility(View.GONE);
        // dip2px turns 16dp into pixels. updateConditionList later sets this same 16dp when the
        // list is empty, or 0 when rows are shown.
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil.dip2px(this, 16.0f));
        mEffectivePeriod.setVisibility(View.GONE);
    }

    /**
     * Manual edit keeps the action list and the delete row, but hides the empty-action tip, the
     * smart header and the period card.
     */
    private void showManualEdit() {
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);
        mEffectivePeriod.setVisibility(View.GONE);
    }

    /**
     * New smart scene: hides every manual-only view, both lists and lines, the home-display card
     * and the delete row, and gives both blocks 16dp of bottom padding.
     */
    private void showSmartAdd() {
        mConditionLine.setVisibility(View.GONE);
        mConditionList.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualEdit.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mLl_delete.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil.dip2px(this, 16.0f));
        mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), DensityUtil.dip2px(this, 16.0f));
    }

    /**
     * Smart edit keeps both lists, the delete row and the period card. It hides both empty-state
     * tips and the manual-only views.
     */
    private void showSmartEdit() {
        mConditionTip.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualEdit.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);
    }

    /**
     * Grey overlay behind the manual header. It is hidden in both smart modes.
     */
    private View mManaul_gray_bg;

    /**
     * Asks the presenter whether anything changed. With no changes the activity leaves at once;
     * otherwise a save or discard choice is shown.
     */
    @Override
    public void onBackPressed() {
        // Figure what changes were made:
        boolean hasChanges = mPresenter.isSceneChanged();
        // If change, show confirm dialog, else exit:
        if (hasChanges) {
            FamilyDialogUtils.showChoiceDialog(
                    BaseSceneActivity.this,
                    "",
                    getString(R.string.is_save_smart_update),
                    getString(R.string.save),
                    getString(R.string.not_save),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Save follows the same single-run guard as the toolbar menu. Nothing
                            // in this branch calls super.onBackPressed(), so choosing save does
                            // not by itself close the screen.
                            if (!hasClickOnce) {
                                if (getType() == SMART_ADD || getType() == SMART_EDIT) {
                                    if (statService != null) {
                                        statService.event("4dKK12y8znX9q3jCvwFoT");
                                    }
                                } else if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                                    if (statService != null) {
                                        statService.event("4ZKJYy2aKCnD3dFfZUMOF");
                                    }
                                }
                                hasClickOnce = true;
                                mPresenter.init();
                            }
                            UmengHelper.event(getApplicationContext(), "ty_event_scene_save");
                        }

                        @Override
                        public void onCancelClick() {
                            if (getType() == SMART_ADD || getType() == SMART_EDIT) {
                                if (statService != null) {
                                    statService.event("4XXQzOcNSvcNSiyGIV49b");
                                }
                            } else if (getType() == MANUAL_EDIT || getType() == MANUAL_ADD) {
                                if (statService != null) {
                                    statService.event("4B4oY13VplwkBRosMNYUP");
                                }
                            }
                            UmengHelper.event(getApplicationContext(), "ty_event_scene_cancel");
                            // The qualified super call is needed inside the anonymous listener. It
                            // goes around this override, so the dialog is not shown a second time.
                            BaseSceneActivity.super.onBackPressed();
                        }
                    }
            );
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes device tasks whose device is gone, then shows the remaining tasks or the
     * empty-action tip.
     */
    @Override
    public void updateTaskList(List<SceneTask> tasks) {
        // Removal goes through the iterator of the caller's own list. That list must therefore be
        // non-null and support remove, and the caller sees the removals too.
        Iterator<SceneTask> iterator = tasks.iterator();
        List<SceneTask> tempTasks = new ArrayList<>();
        while (iterator.hasNext()) {
            SceneTask next = iterator.next();
            String devId = next.getEntityId();
            String executor = next.getActionExecutor();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // A task with a non-empty executor (a rule, appPushTrigger or anything else) skips the
            // device check and stays in tasks.
            if (!TextUtils.isEmpty(executor)) {
                if (executor.startsWith("rule")) {
                    //自动化的dp不为空
                    if (next.getActionDisplayNew() != null && next.getActionDisplayNew().size() > 1)
                        tempTasks.add(next);
                } else if (TextUtils.equals(executor, "appPushTrigger")) {
                    tempTasks.add(next);
                }
                continue;
            }
            // A task with no executor is treated as a device task and removed when the SDK cache
            // has no device for its id. For example, a task for a removed device, a rule task and
            // a push task leave 2 rows.
            if (deviceBean == null) {
                iterator.remove();
            } else {
                if (next.getActionDisplayNew() != null && next.getActionDisplayNew().size() > 1) {
                    tempTasks.add(next);
                }
            }
        }

        // The adapter gets a new list holding the same tasks, so later additions or removals on
        // the caller's list do not change its rows.
        List<SceneTask> sceneTasks = new ArrayList<>();
        sceneTasks.addAll(tasks);
        // Empty: show the tip, hide the list and give the block 16dp of bottom padding. Otherwise
        // show the rows and set the bottom padding to 0.
        if (sceneTasks.size() == 0) {
            mActionTip.setVisibility(View.VISIBLE);
            mActionLine.setVisibility(View.GONE);
            mActionList.setVisibility(View.GONE);
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), DensityUtil.dip2px(this, 16.0f));
        } else {
            mActionTip.setVisibility(View.GONE);
            mActionLine.setVisibility(View.VISIBLE);
            mActionList.setVisibility(View.VISIBLE);
            mActionAdapter.setData(sceneTasks);
            mActionAdapter.notifyDataSetChanged();
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), 0);
        }
    }

    @Override
    public void updateConditionList(List<SceneCondition> conditions) {
        // A null list is replaced with an empty one, which leads to the empty-state branch below.
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        Iterator<SceneCondition> iterator = conditions.iterator();
        // Only conditions of entity type 1 are checked against the device cache; conditions of any
        // other type are kept unchanged.
        while (iterator.hasNext()) {
            SceneCondition next = iterator.next();
            // 设备条件：设备已不存在时移除
            if (next.getEntityType() == 1) {
                String devId = next.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    iterator.remove();
                }
            }
        }
        // Even when empty, the list is passed to the adapter before the tip is shown. The
        // non-empty branch also calls notifyDataSetChanged and removes the bottom padding.
        if (conditions.size() == 0) {
            mConditionAdapter.setData(conditions);
            mConditionTip.setVisibility(View.VISIBLE);
            mConditionLine.setVisibility(View.GONE);
            mConditionList.setVisibility(View.GONE);
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), DensityUtil.dip2px(this, 16.0f));
        } else {
            mConditionTip.setVisibility(View.GONE);
            mConditionLine.setVisibility(View.VISIBLE);
            mConditionList.setVisibility(View.VISIBLE);
            mConditionAdapter.setData(conditions);
            mConditionAdapter.notifyDataSetChanged();
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), 0);
        }
    }

    /**
     * In the manual modes the tips line is refreshed too, but only for a non-empty name, so the
     * template is never filled with empty quotes.
     */
    @Override
    public void showSceneName(String sceneName) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            mManualName.setText(sceneName);
            if (!TextUtils.isEmpty(sceneName)) {
                mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + sceneName + "\""));
            }
        } else {
            mSmartSceneName.setText(sceneName);
        }
    }

    /**
     * Both an empty field and the placeholder ty_edit_scene come back as "", so callers can treat
     * "" as no name chosen yet.
     */
    @Override
    public String getSceneName() {
        String sceneName;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            sceneName = mManualName.getText().toString();
        } else {
            sceneName = mSmartSceneName.getText().toString();
        }

        if (TextUtils.isEmpty(sceneName) || TextUtils.equals(sceneName, getString(R.string.ty_edit_scene))) {
            return "";
        } else {
            return sceneName;
        }
    }

    /**
     * Unlike updateCover, an empty url is ignored completely, so neither mBgUrl nor the image
     * changes.
     */
    @Override
    public void displaySceneImage(String url) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            if (!TextUtils.isEmpty(url)) {
                mBgUrl = url;
                Uri uri = Uri.parse(url);
                mManualBg.setImageURI(uri);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                mBgUrl = url;
                Uri uri = Uri.parse(url);
                mSmartSceneBg.setImageURI(uri);
            }
        }
    }

    @Override
    public void finishActivity() {
        ActivityUtils.back(BaseSceneActivity.this);
    }

    /**
     * mBgUrl is stored before the empty check, so an empty url changes what getBgUrl returns while
     * the image shown stays the same.
     */
    @Override
    public void updateCover(String url) {
        mBgUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            mManualBg.setImageURI(uri);
        } else {
            mSmartSceneBg.setImageURI(uri);
        }
    }

    /**
     * Last cover url set by displaySceneImage or updateCover, and returned by getBgUrl.
     */
    private String mBgUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told first, then the field is set to null. Any later use of mPresenter
        // would then fail.
        mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public String getBgUrl() {
        return mBgUrl;
    }

    /**
     * Every toast shown through the view clears hasClickOnce, so after a reported problem a save
     * path can call init() again.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        hasClickOnce = false;
    }

    @Override
    public void showToast(int resId) {
        super.showToast(resId);
        hasClickOnce = false;
    }

    @Override
    protected String getPageName() {
        return BaseSceneActivity.class.getSimpleName();
    }

    /**
     * The presenter's update goes through setCheckedImmediately rather than a click, so the click
     * listener does not pass it back to setEnabled.
     */
    @Override
    public void isTop(boolean enabled) {
        mShowHomeSwitch.setCheckedImmediately(enabled);
    }

    @Override
    public boolean getSwitchTop() {
        return mShowHomeSwitch.isChecked();
    }

    /**
     * Code 2 shows the "and" label. Any other value, including 1, shows "or".
     */
    @Override
    public void updateConditionType(int conditionsMatch) {
        if (conditionsMatch == 2) {
            mTv_condition_selector.setText(R.string.scene_condition_type_and);
        } else {
            mTv_condition_selector.setText(R.string.scene_condition_type_or);
        }
    }

    /**
     * Holds only the most recent validation dialog. Each show replaces it, and hideLoadingDialog
     * dismisses whichever one is stored.
     */
    Dialog mDialog = null;

    /**
     * Shows a progress dialog with the scene name as the view holds it (the placeholder too,
     * unlike getSceneName), plus an animation on the icon. hasClickOnce is cleared first.
     */
    @Override
    public void showZigbeeValidateView() {
        hasClickOnce = false;
        mDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tvSceneName = (TextView) view.findViewById(R.id.tv_scene_name);
        ImageView ivAnim = (ImageView) view.findViewById(R.id.iv_validate_anim);
        String sceneName;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            sceneName = mManualName.getText().toString();
        } else {
            sceneName = mSmartSceneName.getText().toString();
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha);
        ivAnim.startAnimation(animation);
        tvSceneName.setText(sceneName);
        mDialog.setContentView(view);
        mDialog.show();
        // Touches outside do not close it, so it normally ends through hideLoadingDialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Same layout and flow as showZigbeeValidateView. Only the status line changes, to
     * scene_is_deleting.
     */
    @Override
    public void showDeleteZigbeeValidateView() {
        hasClickOnce = false;
        mDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tvIsValidating = (TextView) view.findViewById(R.id.tv_is_validating);
        tvIsValidating.setText(R.string.scene_is_deleting);
        TextView tvSceneName = (TextView) view.findViewById(R.id.tv_scene_name);
        ImageView ivAnim = (ImageView) view.findViewById(R.id.iv_validate_anim);

        String sceneName;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            sceneName = mManualName.getText().toString();
        } else {
            sceneName = mSmartSceneName.getText().toString();
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha);
        ivAnim.startAnimation(animation);
        tvSceneName.setText(sceneName);
        mDialog.setContentView(view);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Closes the dialog and opens the Zigbee validation screen with the task map. Type is 20 for
     * the two add modes and 30 for the two edit modes.
     */
    @Override
    public void hideZigbeeView(Map<String, ?> map) {
        hideLoadingDialog();
        Intent intent = new Intent(this, SceneZigbeeValidateActivity.class);
        // The cast needs the map's runtime class to be Serializable, as HashMap is; a map that is
        // not Serializable throws ClassCastException.
        intent.putExtra("zigbeeTask", (Serializable) map);
        if (getType() == MANUAL_ADD || getType() == SMART_ADD) {
            intent.putExtra("type", 20);
        } else {
            intent.putExtra("type", 30);
        }
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void hideZigbeeViewDelete(Map<String, ?> map) {
        // Closes the dialog first, then calls the presenter's saveScene().
        hideLoadingDialog();
        mPresenter.saveScene();
    }

    /**
     * Underlines the whole tip text and makes it tappable. A tap opens the FAQ url stored under
     * common_config_faq, and does nothing when no url is stored.
     */
    @Override
    public void showDeviceTips() {
        SpannableString spannableString = new SpannableString(getString(R.string.scene_only_support_special_device));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_device_tips.setText(spannableString);
        mTv_device_tips.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_device_tips.setVisibility(View.VISIBLE);
        mTv_device_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlCommonConfigFAQ = PreferencesUtil.getString("common_config_faq");
                if (!TextUtils.isEmpty(urlCommonConfigFAQ)) {
                    UrlRouter.open(BaseSceneActivity.this, urlCommonConfigFAQ);
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no validation dialog has been shown yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Reads only the first precondition of the editing scene, which must be non-null. With no
     * preconditions, or an interval name not listed here, the label keeps its current text.
     */
    @Override
    public void updateEffectivePeriod() {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getEditingScene();
        List<PreCondition> preConditions = smartSceneBean.preConditions;
        if (preConditions != null && preConditions.size() > 0) {
            PreConditionExpr expr = preConditions.get(0).getExpr();
            if (TextUtils.equals(expr.getTimeInterval(), "custom")) {
                // A custom range shows start, an em dash, end and a suffix from
                // SceneTimeFormatUtils. For example, start 22:00 and end 06:00 give "22:00—06:00 "
                // followed by that suffix.
                mTvEffectivePeriodSetting.setText(expr.getStart() + "—" + expr.getEnd() +
                        " " + SceneTimeFormatUtils.getTimeRangeSuffix(this, expr.getStart(), expr.getEnd()));
            } else if (TextUtils.equals(expr.getTimeInterval(), "allDay")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_all_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "daytime")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_day));
            } else if (TextUtils.equals(expr.getTimeInterval(), "night")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_night));
            }
        }
    }

    @Override
    public void needShowUpdateTips(boolean needUpdate) {
        // Shows the update tip when true and removes it from the layout when false.
        mTv_update_tips.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * Always returns 0 (MANUAL_ADD) here. Every mode branch in this class reads its result, so an
     * override alone decides the layout, titles and presenter arguments.
     */
    protected int getType() {
        return 0;
    }
}
