/*
 * Shows the task list of a scene being executed and staggers how that list appears. The scene
 * arrives as a JSON string in the launching intent, and a presenter runs it and pushes task lists
 * back through updateSceneTaskList. A Handler holds the first list for 250 ms and then reveals it
 * with a fall-down layout animation. 500 ms after that reveal, it triggers the adapter's
 * exeSmartScene. Lists that arrive while the animation runs are stored without a refresh and shown
 * when it ends. The list view and adapter are static so the static handler can use them, and
 * onDestroy clears them.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.MatrixSceneExecuteAdapter;
import com.tuya.smart.scene.base.view.ISceneExecuteView;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.UmengHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.SceneExecutePresenter;

/**
 *
 * 场景执行Activity
 *
 */
public class MatrixSceneExecuteActivity extends AppCompatActivity implements ISceneExecuteView {
    /**
     * Message codes for ExecuteHandler: the delayed first reveal of the list, and the delayed
     * exeSmartScene call on the adapter.
     */
    private static final int WHAT_DELAY_NOTIFY = 12346;
    private static final int WHAT_DELAY_EXESMARTSCENE = 123457;
    /**
     * Intent key whose value is the scene as a JSON string, parsed in initPresenter.
     */
    public final static String EXTRA_EXECUTE_SCENE = "extra_execute_scene";
    public static final String EXTRA_SCENE_CONTAIN = "extra_scene_contain";
    private SceneExecutePresenter mPresenter;
    private TextView mTvSceneName;

    /**
     * Static so the static ExecuteHandler can reach the list and adapter without a reference to
     * the activity; onDestroy sets both to null, and the handler and animation listener check for
     * null before use.
     */
    private static RecyclerView mRvTaskList;
    private static MatrixSceneExecuteAdapter mAdapter;
    private Handler mHandler;
    private static final int EXE_SCENE_DELAY_TIME = 500;
    private RelativeLayout mRlContent;

    /**
     * isAnimating is true while the layout animation plays; isInterceptNotify marks a list stored
     * during it that still needs a refresh; needDelay stays true until the first list is
     * scheduled; animaFinish turns true once the animation has ended.
     */
    private boolean isAnimating = false;
    private boolean isInterceptNotify = false;
    private boolean needDelay = true;
    private boolean animaFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        // The handler is created before initPresenter so it exists by the time the first list
        // update posts a delayed message.
        mHandler = new ExecuteHandler(this);
        initView();
        initPresenter();

        // Registers the activity with Constant; onDestroy detaches it, and onStart/onStop do the
        // same for the foreground registration.
        Constant.attachActivity(this);
    }

    @Override
    protected void onStart() {
        Constant.attachForeActivity(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Constant.detachForeActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        // Once these are null, pending handler messages and the animation end callback skip their
        // list and adapter work.
        mRvTaskList = null;
        mAdapter = null;
        animaFinish = false;
        Constant.detachActivity(this);
        super.onDestroy();
    }

    private void initPresenter() {
        String smartScene = getIntent().getStringExtra(EXTRA_EXECUTE_SCENE);
        // The scene JSON is parsed with fastjson into the bean handed to the presenter.
        SmartSceneBean sceneBean = JSONObject.parseObject(smartScene, SmartSceneBean.class);


        // The adapter gets the scene map before the presenter starts executing and pushing task
        // lists.
        mAdapter.setSceneMap(SceneDataModelManager.getInstance().getSceneMap());

        mPresenter = new SceneExecutePresenter(this, this, sceneBean);
        mPresenter.executeScene();
    }

    private void initView() {
        mTvSceneName = (TextView) findViewById(R.id.tv_scene_name);
        mRvTaskList = (RecyclerView) findViewById(R.id.rv_scene_task);
        mRvTaskList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatrixSceneExecuteAdapter(this);
        mRvTaskList.setAdapter(mAdapter);

        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then returns RESULT_OK to the caller and closes.
                UmengHelper.event(MatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(RESULT_OK);
                finish();
            }
        });

        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        mRvTaskList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                L.d("UPDATE_S", "animatStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, it is cleared from the list. Any list stored while it
                // ran is then refreshed, and exeSmartScene is posted 500 ms later, the same delay
                // the handler uses after the first reveal.
                isAnimating = false;
                animaFinish = true;
                if (mRvTaskList != null) mRvTaskList.setLayoutAnimation(null);
                L.d("UPDATE_S", "animaEnd");
                if (isInterceptNotify) {
                    L.d("UPDATE_S", "animaEnd has Intecept to notify");
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                    isInterceptNotify = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void resetContentLayoutHeight(int height, int defaultHeight) {
        // The content container takes the full height, and the list takes defaultHeight; both
        // values come from the presenter.
        ViewGroup.LayoutParams layoutParams = mRlContent.getLayoutParams();
        layoutParams.height = height;
        mRlContent.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams recyclerLp = (RelativeLayout.LayoutParams) mRvTaskList.getLayoutParams();
        recyclerLp.height = defaultHeight;
        mRvTaskList.setLayoutParams(recyclerLp);
    }

    @Override
    public void updateSceneName(String name) {
        mTvSceneName.setText(name);
    }

    @Override
    public void updateSceneTaskList(List<SceneTaskWrapper> dataList) {

        // There are three paths. On the first call while idle, the list is posted for 250 ms and
        // needDelay is dropped, so no later call delays again. During the animation, the list is
        // stored with no refresh and flagged for onAnimationEnd. Otherwise the list is stored, and
        // it is refreshed only if the animation has already finished.
        if (!isAnimating) {
            if (needDelay) {
                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_DELAY_NOTIFY;
                msg.obj = dataList;
                mHandler.sendMessageDelayed(msg, 250);
                needDelay = false;
                L.d("UPDATE_S", "start delay");
            } else {
                if (mAdapter != null) {
                    mAdapter.updateData(dataList);
                    if (animaFinish) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                L.d("UPDATE_S", "notNeedDelay");
            }

        } else {
            isInterceptNotify = true;
            if (mAdapter != null) {
                mAdapter.updateData(dataList);
            }
            L.d("UPDATE_S", "interceptNotify");
        }


    }

    public void updateSceneTaskListItem(int position) {

    }

    /**
     * Holds the activity only through a weak reference so queued messages don't keep it alive; the
     * list and adapter are reached through the static fields.
     */
    static class ExecuteHandler extends Handler {
        private WeakReference<MatrixSceneExecuteActivity> activityRef;

        public ExecuteHandler(MatrixSceneExecuteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DELAY_NOTIFY:
                    List<SceneTaskWrapper> dataList = (List<SceneTaskWrapper>) msg.obj;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activityRef.get(), R.anim.layout_animation_fall_down);
                    // The animation is scheduled before the data is swapped and refreshed, so the
                    // new rows play the fall-down effect on their next layout; exeSmartScene
                    // follows EXE_SCENE_DELAY_TIME (500 ms) later.
                    if (mRvTaskList != null && mAdapter != null) {
                        mRvTaskList.setLayoutAnimation(animation);
                        mRvTaskList.scheduleLayoutAnimation();
                        mAdapter.updateData(dataList);
                        mAdapter.notifyDataSetChanged();
                        sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                        L.d("UPDATE_S", "handler delay----");
                    }

                    break;

                case WHAT_DELAY_EXESMARTSCENE:
                    // Skipped once the activity has been destroyed and the adapter cleared.
                    if (mAdapter != null) {
                        mAdapter.exeSmartScene();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
