/* Stand-in for the MIST engine entry: loads JSON templates from the app's assets and makes MistItems of them. */
package com.tuya.android.mist.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.MistItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MistCore {

    private static final MistCore INSTANCE = new MistCore();

    public static MistCore getInstance() {
        return INSTANCE;
    }

    /** 读入各模板（info 或 assets 里名为 name 的文件），全部读到时返回 true */
    public boolean downloadTemplate(Context context, Env env, List<TemplateModel> models) {
        boolean all = true;
        for (TemplateModel model : models) {
            if (model.template != null) {
                continue;
            }
            if (model.info != null) {
                model.template = JSON.parseObject(model.info);
                continue;
            }
            try (InputStream in = context.getAssets().open(model.name)) {
                model.template = JSON.parseObject(in, JSONObject.class);
            } catch (IOException e) {
                all = false;
            }
        }
        return all;
    }

    /** data（Map）为初始状态，也是 bizData */
    public MistItem createMistItem(Context context, TemplateModel model, Env env, Object data) {
        if (model.template == null) {
            throw new IllegalStateException("template not loaded: " + model.name);
        }
        return new MistItem(context, (JSONObject) model.template, env, data);
    }
}
