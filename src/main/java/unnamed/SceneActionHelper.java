/*
 * Tells the panel, through the router, that scene creation finished or was cancelled, passing
 * action "createScene" and the success flag in a bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class SceneActionHelper {
    //场景完成或者取消
    public void notifyCreateScene(Context context, boolean suc) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "createScene");
        bundle.putBoolean("suc", suc);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction").putExtras(bundle));
    }
}
