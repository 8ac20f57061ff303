/*
 * Process-wide singleton. After init registers it on the SDK event bus, it resets and then reloads
 * MeshManager whenever a family-shift event arrives. Separately, registerLifecycle attaches one
 * shared lifecycle observer to the application's activity callbacks, and unregisterLifecycle
 * detaches that same instance.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.manager.MeshCrossActivityLifecycleObserver;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;

public class MeshGlobalManager implements FamilyShiftEvent{
    private MeshCrossActivityLifecycleObserver lifecycleObserver = new MeshCrossActivityLifecycleObserver();

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * creates exactly one instance.
     */
    static class InstanceHolder {
        private static MeshGlobalManager instance = new MeshGlobalManager();
    }

    public static MeshGlobalManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEventMainThread(FamilyShiftModel familyShiftModel) {
        L.d("MeshGlobalManager", "home 切换");
        // Reset runs before reload, so the reload starts from cleared state.
        MeshManager.getInstance().reset();
        MeshManager.getInstance().reload();
    }

    public void registerLifecycle() {
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    public void unregisterLifecycle() {
        AppContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleObserver);
    }



}
