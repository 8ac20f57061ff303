/*
 * Stand-in for MIST-on-Litho's page: shows a toolbar and creates the controller the template
 * (assets/<_template_id_>, key "controller") names, with the page's data; the engine's rendering is not rebuilt.
 */
package com.tuya.smart.mist.litho.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.template.TemplateObject;

import java.io.InputStream;
import java.util.Scanner;

public abstract class TuyaMistLithoActivity extends BaseActivity {
    protected MistComponentItem mMistItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar_top_view);
        root.addView(toolbar);
        setContentView(root);
        mMistItem = new MistComponentItem(this, getIntent().getSerializableExtra("_template_data_"));
        String controller = controllerOf(getIntent().getStringExtra("_template_id_"));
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
        }
    }

    private String controllerOf(String template) {
        if (template == null) {
            return null;
        }
        try (InputStream in = getAssets().open(template)) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return JSON.parseObject(json).getString("controller");
        } catch (Exception e) {
            return null;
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
