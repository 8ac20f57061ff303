/*
 * Implements the mesh service registered under BlueMeshService: it builds a header view showing
 * how many mesh devices MeshManager holds, and dismisses groups through the home SDK's group
 * instance.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.tuyaconfig.R;

import unnamed.MeshManager;

/**
 * 蓝牙 mesh 模块服务：当前家庭 mesh 设备（MeshManager）的头部视图、mesh 群组解散
 */
public class BlueMeshServiceImpl extends BlueMeshService {

    @Override
    public IBlueMeshViewManager getBlueMeshViewManager(final Activity activity) {
        return new IBlueMeshViewManager() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
                // With attachToParent true, inflate returns the parent rather than the new view,
                // so this cast holds only when the flag is false, as BleScanActivity passes it.
                TextView view = (TextView) inflater.inflate(R.layout.mesh_head_view, parent, attachToParent);
                // The count is read once at creation, so the text does not follow later changes.
                view.setText(activity.getString(R.string.mesh_head_devices, MeshManager.getInstance().getMeshDevices().size()));
                return view;
            }

            @Override
            public void release() {
            }
        };
    }

    @Override
    public IBlueMeshMoreManager getBlueMeshMoreManager() {
        return new IBlueMeshMoreManager() {
            @Override
            public void dismissGroup(GroupBean groupBean, IResultCallback callback) {
                TuyaHomeSdk.newGroupInstance(groupBean.getId()).dismissGroup(callback);
            }
        };
    }
}
