/*
 * Posts meshId to the mesh local-id allocation API version 1.0 with a session required, and
 * delivers the String result asynchronously to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class MeshLocalIdBusiness extends Business {
    public void allocLocalId(String meshId, ResultListener<String> listener){
        ApiParams apiParams = new ApiParams("tuya.m.device.ble.mesh.local.id.alloc","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId",meshId);
        asyncRequest(apiParams,String.class,listener);
    }
}
