/*
 * Starts a page class with the template ID, template JSON, data and display options packed under
 * fixed Intent extra keys, launching through ActivityUtils with or without a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;

public class MistRouter {
    public static void startMistPage(Class clz, Activity context, String title, String tmp, String bundle, Object data, boolean scroll, boolean needLogin, String style, int requestCode) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", tmp);
        intent.putExtra("_template_json_", bundle);
        // data must be Serializable or null, otherwise this cast throws ClassCastException.
        intent.putExtra("_template_data_", (Serializable) data);
        intent.putExtra("_scroll_", scroll);
        intent.putExtra("_needlogin_", needLogin);
        intent.putExtra("style", style);
        ActivityUtils.startActivity(context, intent, requestCode, false);
    }

    public static void startMistPageForResult(Class clz, Activity context, String title, String tmp, String bundle, Object data, boolean scroll, boolean needLogin, int requestCode, int resultCode, String style) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", tmp);
        intent.putExtra("_template_json_", bundle);
        intent.putExtra("_template_data_", (Serializable) data);
        intent.putExtra("_scroll_", scroll);
        intent.putExtra("_needlogin_", needLogin);
        intent.putExtra("style", style);
        ActivityUtils.startActivityForResult(context, intent, requestCode, resultCode, false);
    }

    /**
     * Shorthand with empty title, JSON and style, no scrolling, login required and result code 0.
     */
    public static void startMistPageWithRequest(Class clz, Activity context, String tmp, Object data, int requestCode) {
        startMistPageForResult(clz, context, "", tmp, "", data, false, true, requestCode, 0, "");
    }

    /**
     * Shorthand with empty title and JSON, no scrolling, login required and request code 0.
     */
    public static void startMistPageWithStyle(Class clz, Activity context, String tmp, Object data, String style) {
        startMistPage(clz, context, "", tmp, "", data, false, true, style, 0);
    }
}
