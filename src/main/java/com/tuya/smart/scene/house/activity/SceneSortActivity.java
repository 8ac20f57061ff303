/*
 * Lists one kind of scene for reordering and deletion. The presenter loads scenes into mScenes,
 * which is the same list given to the drag list and the adapter. The toolbar item sends a copy of
 * mScenes to the presenter to save the order. A left swipe asks for confirmation; confirming
 * remembers the scene and asks the presenter to delete it, and removeSuc later drops it from the
 * list.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.support.v7.widget.Toolbar;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneSortAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.view.ISceneSortView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneSortPresenter;
import unnamed.ToastUtil;

/**
 * 场景排序：拖动把手排序后保存；左滑删除场景。extra type：0 一键执行场景，1 自动化
 */
public class SceneSortActivity extends BaseActivity implements ISceneSortView {
    private SceneSortPresenter mPresenter;
    private SceneSortAdapter mAdapter;
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * One list instance handed to both setDragList and updateData. updateData refills it in place
     * rather than replacing it, so the same instance stays shared.
     */
    private final List<SmartSceneBean> mScenes = new ArrayList<>();
    /**
     * The scene awaiting deletion, set on confirm and read by removeSuc. Only one is tracked, so a
     * second confirm before removeSuc overwrites it.
     */
    private SmartSceneBean mDeleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_sort);
        initToolbar();
        setDisplayHomeAsUpEnabled(R.drawable.scene_sort_back, null);
        // type defaults to 0 when the extra is absent. 0 gives the one-tap title and any other
        // value the automation title.
        setTitle(getIntent().getIntExtra("type", 0) == 0 ? R.string.ty_update_scene : R.string.ty_update_smart);
        setMenu(R.menu.scene_menu_sort, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A copy is sent, so later drags or removals in mScenes do not change what the
                // presenter received.
                mPresenter.sortScenes(new ArrayList<>(mScenes));
                return true;
            }
        });
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_scene_sort);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SceneSortAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setDragList(mScenes);
        // Swipe only: drag flags are 0 and onMove returns false, so this helper never reorders
        // rows; ordering comes from the drag list.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                confirmDelete(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(mRecyclerView);
        mPresenter = new SceneSortPresenter(this, this);
        // Uses the same type extra and default as the title, so the list matches the heading.
        mPresenter.loadScenes(getIntent().getIntExtra("type", 0));
    }

    /** 删除前确认；取消则恢复该行 */
    void confirmDelete(final int position) {
        // Captured now, so the dialog acts on this scene even if the list changes before the user
        // taps.
        final SmartSceneBean bean = mAdapter.getBean(position);
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_del_scene_confirm), bean.getName(),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Stored before the request, so removeSuc knows which scene to drop.
                        mDeleting = bean;
                        mPresenter.deleteScene(bean);
                    }

                    @Override
                    public void onCancelClick() {
                        // Rebinding the row redraws it in place after the swipe moved it aside.
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void updateData(List<SmartSceneBean> list) {
        // Cleared and refilled rather than reassigned, keeping the shared instance.
        mScenes.clear();
        mScenes.addAll(list);
        mAdapter.updateData(mScenes);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void removeSuc() {
        // remove uses equals. If mDeleting is null or no longer in the list, nothing is removed
        // and the list is just redrawn.
        mScenes.remove(mDeleting);
        mAdapter.updateData(mScenes);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(this, resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SceneSortActivity";
    }
}
