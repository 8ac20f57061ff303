/*
 * Supplies a mesh header view by lazily getting a view manager from BlueMeshHelper for the
 * activity, then delegating view creation and release to that manager.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.tuyaconfig.base.view.IMeshHeadView;

public class MeshHeadViewImpl implements IMeshHeadView {


    private final Activity activity;
    private View view;
    private IBlueMeshViewManager meshViewManager;

    public MeshHeadViewImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The manager is fetched on the first call and cached. If the helper returns null,
        // createView returns null and tries again on the next call.
        if (meshViewManager == null) {
            meshViewManager = BlueMeshHelper.getBlueMeshView(activity);
        }
        if (meshViewManager == null) {
            return null;
        }
        // The view is created with attach set to false, whatever the caller passes.
        view = meshViewManager.createView(inflater, parent, false);
        return view;
    }

    @Override
    public void release() {
        // Does nothing when no manager was ever obtained.
        if (meshViewManager != null) {
            meshViewManager.release();
        }
    }
}
