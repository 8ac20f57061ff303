/*
 * Looks up the mesh service by its class name through the service locator and asks it for a view
 * manager bound to the given activity.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshViewManager;

/**
 * 获取BlueMeshView管理类
 */
public class BlueMeshHelper {

    /**
     * 获取IBlueMeshViewManager
     */
    public static IBlueMeshViewManager getBlueMeshView(final Activity activity){
        BlueMeshService service =  (BlueMeshService) ServiceLocator.getInstance()
                .getService(BlueMeshService.class.getName());
        // The locator may have no such service registered, so callers must handle a null result.
        if(service != null){
           return service.getBlueMeshViewManager(activity);
        }
        return null;
    }

}
