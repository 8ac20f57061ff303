/*
 * Stand-in for MIST-on-Litho's page: shows a toolbar and creates the controller the template
 * (assets/<_template_id_>, key "controller") names, with the page's data; below the toolbar the MIST
 * stand-in (MistItem) draws the template from the controller's state, and its taps go to the controller.
 */
package com.tuya.smart.mist.litho.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.template.TemplateObject;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

public abstract class TuyaMistLithoActivity extends BaseActivity {
    protected MistComponentItem mMistItem;
    /** 画出模板的 MIST 项；控制器改状态时重绑 */
    private MistItem mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar_top_view);
        root.addView(toolbar);
        setContentView(root);
        mMistItem = new MistComponentItem(this, getIntent().getSerializableExtra("_template_data_")) {
            @Override
            public void updateState(Map<String, ?> newState) {
                super.updateState(newState);
                if (mView != null) {
                    mView.getController().updateState(newState);
                }
            }
        };
        JSONObject template = templateOf(getIntent().getStringExtra("_template_id_"));
        String controller = template == null ? null : template.getString("controller");
        if (controller != null) {
            try {
                ItemController itemController = (ItemController) Class.forName(controller)
                        .getConstructor(MistComponentItem.class).newInstance(mMistItem);
                mMistItem.setController(itemController);
                TemplateObject state = itemController.initialState();
                if (state != null) {
                    mMistItem.updateState(state);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no controller " + controller, e);
            }
            template.put("controller", Taps.class.getName());
            Env env = new Env();
            env.packageName = getPackageName();
            mView = new MistItem(this, template, env, mMistItem.getState());
            root.addView(mView.render(this, root));
        }
    }

    private JSONObject templateOf(String template) {
        if (template == null) {
            return null;
        }
        try (InputStream in = getAssets().open(template)) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** 模板的点击交给本页控制器的 action(ComponentEvent, Object) */
    public static class Taps extends com.tuya.android.mist.flex.ItemController {
        public Taps(MistItem item) {
            super(item);
        }

        @Override
        protected void fire(String action, NodeEvent event, Object params) throws ReflectiveOperationException {
            ItemController page = ((TuyaMistLithoActivity) event.context.context).mMistItem.getController();
            page.getClass().getMethod(action, ComponentEvent.class, Object.class).invoke(page, new ComponentEvent(event.view), params);
        }
    }

    @Override
    protected void onDestroy() {
        if (mMistItem.getController() != null) {
            mMistItem.getController().destroy();
        }
        super.onDestroy();
    }
}
