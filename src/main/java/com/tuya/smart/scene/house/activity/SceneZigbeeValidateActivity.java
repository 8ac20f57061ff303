/*
 * Shows the outcome of checking a gateway-local scene. The presenter loads the tasks and reports
 * the successful and failed ones together with a progress map, and the adapter displays them. The
 * presenter can also resize the list and hide the retry button. The acknowledge button only closes
 * the page.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneZigbeeAdapter;
import com.tuya.smart.scene.house.view.ISceneZigbeeView;

import java.util.List;
import java.util.Map;

import unnamed.SceneZigbeePresenter;

/**
 * 网关本地场景的校验结果：成功、失败的任务；extra zigbeeTask，type 20 保存 / 30 删除
 */
public class SceneZigbeeValidateActivity extends BaseActivity implements ISceneZigbeeView {
    private SceneZigbeePresenter mPresenter;
    private SceneZigbeeAdapter mAdapter;
    private RecyclerView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_zigbee_validate);
        // Kept in a field because resetContentLayoutHeight resizes it later.
        mList = (RecyclerView) findViewById(R.id.rv_zigbee_task);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SceneZigbeeAdapter(this);
        mList.setAdapter(mAdapter);
        findViewById(R.id.tv_zigbee_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without any further call to the presenter.
                finish();
            }
        });
        // Created last, so the adapter and list exist before loadZigbeeTasks reports results.
        mPresenter = new SceneZigbeePresenter(this, this);
        mPresenter.loadZigbeeTasks();
    }

    @Override
    public void resetContentLayoutHeight(int height, int listHeight) {
        ViewGroup.LayoutParams params = mList.getLayoutParams();
        // The list height is set in pixels, e.g. 600 makes it 600 px tall.
        params.height = listHeight;
        // Setting the params again is what makes the new height take effect in layout.
        mList.setLayoutParams(params);
    }

    @Override
    public void hideFailButton() {
        // GONE hides the retry button and also frees the space it took.
        findViewById(R.id.tv_zigbee_retry).setVisibility(View.GONE);
    }

    @Override
    public void updateSceneTaskList(List<SceneTask> sucTasks, List<SceneTask> failTasks, Map<String, Integer> progress) {
        // Success and failure lists and the progress map are replaced together.
        mAdapter.updateData(sucTasks, failTasks, progress);
        // Redraws every row after the new data is set.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SceneZigbeeValidateActivity";
    }
}
