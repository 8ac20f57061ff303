/*
 * Opens a device or group panel by building a fresh chain of route handlers for each request and
 * starting it. Any earlier chain is released first, so only one request's handlers are alive at a
 * time. cancel and onDestroy release them.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * 打开设备或群组面板：环境检查、固件检查、摄像头面板、RN 包加载、RN 面板、H5 面板依次处理
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService {
    private PanelRouteHandler<DeviceBean> deviceChain;
    private PanelRouteHandler<GroupBean> groupChain;
    private EnvCheckHandler groupDeviceChain;

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        cancel();
        deviceChain = new EnvCheckHandler();
        // setNext returns its argument, so this builds a straight chain in the listed order.
        deviceChain.setNext(new FirmwareUpdateHandler(activity))
                .setNext(new CameraPanelHandler(activity))
                .setNext(new RnLoadHandler(activity))
                .setNext(new RnPanelHandler(activity))
                .setNext(new H5PanelHandler(activity));
        deviceChain.handle(deviceBean);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
        cancel();
        GroupPanelHandler groupHandler = new GroupPanelHandler(activity, isAdmin);
        // The environment check chain is reached through the group handler, and a reference is
        // kept here so that cancel can release it too.
        groupDeviceChain = groupHandler.setEnvChecker(new EnvCheckHandler());
        groupDeviceChain.setNext(new RnLoadHandler(activity, groupBean.getId()))
                .setNext(new RnPanelHandler(activity, groupBean.getId()))
                .setNext(new H5PanelHandler(activity, groupBean.getId()));
        groupChain = groupHandler;
        groupChain.handle(groupBean);
    }

    @Override
    public void cancel() {
        if (deviceChain != null) {
            deviceChain.releaseAll();
            deviceChain = null;
        }
        if (groupChain != null) {
            groupChain.releaseAll();
            // Both group fields are assigned together, so groupDeviceChain is set whenever
            // groupChain is.
            groupDeviceChain.releaseAll();
            groupChain = null;
            groupDeviceChain = null;
        }
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
