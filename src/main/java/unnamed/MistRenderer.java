/*
 * Renders one Mist template, looked up by ID, into a container view using the shared Env.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;

import java.util.Collections;

public class MistRenderer {
    /**
     * The view is built and appended only when downloadTemplate returns true; otherwise the
     * container is left unchanged. The template is rendered with an empty JSONObject as its data.
     */
    public static void renderTemplate(ViewGroup containerView, String templateId) {
        TemplateModel templateModel = new TemplateModel(templateId, null, null);
        boolean downloaded = MistCore.getInstance().downloadTemplate(containerView.getContext(), MistEnvManager.getInstance().getEnv(), Collections.singletonList(templateModel));
        if (downloaded) {
            MistItem item = MistCore.getInstance().createMistItem(containerView.getContext(), templateModel, MistEnvManager.getInstance().getEnv(), new JSONObject());
            item.buildDisplayNode();
            View renderView = item.render(containerView.getContext(), containerView);
            containerView.addView(renderView);
        }
    }

}
