/*
 * Routes a device group either to one of its member devices or, when no usable member exists, to a
 * dialog for editing or dissolving the group. route reads the member list from the cached SDK
 * data, and routeToDevice picks a representative device. That device then goes through the
 * optional EnvCheckHandler; without one, the group itself goes to the next handler. The dialogs,
 * gated by dialogEnabled, lead to dissolve calls that ask for confirmation and then tell
 * AbsDeviceService the group is gone. 4 is returned whenever a dialog or toast replaces routing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

public class GroupPanelHandler extends PanelRouteHandler<GroupBean> {
    protected Activity activity;
    /**
     * Optional; when set, the chosen member device is routed to it instead of the group being
     * passed to the next handler.
     */
    private EnvCheckHandler envChecker;
    /**
     * When false, every no-device case shows only a toast instead of a dialog.
     */
    private boolean dialogEnabled = false;

    public GroupPanelHandler(Activity activity, boolean dialogEnabled) {
        this.activity = activity;
        this.dialogEnabled = dialogEnabled;
    }

    /**
     * Returns the checker it was given, not this handler.
     */
    public EnvCheckHandler setEnvChecker(EnvCheckHandler checker) {
        this.envChecker = checker;
        return this.envChecker;
    }

    @Override
    int route(final GroupBean groupBean) {
        int result;
        List<DeviceBean> devList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupBean.getId());
        // A group whose cached list is empty still goes on if it reports a non-zero device count,
        // while a null list always leads to a dialog. E.g. an empty list with getDeviceNum() 3
        // reaches routeToDevice, where a type 1 group then finds no device and shows the no-device
        // dialog.
        if (devList != null && (devList.size() >= 1 || groupBean.getDeviceNum() != 0)) {
            result = routeToDevice(groupBean, devList);
        } else {
            // Only type 1 groups with a mesh id get the three-button dialog that has an edit
            // option.
            if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                showMeshGroupDialog(groupBean, this.activity.getString(R.string.group_no_device));
            } else {
                showNoDeviceDialog(groupBean, this.activity.getString(R.string.group_no_device));
            }
            result = 4;
        }
        return result;
    }

    private int routeToDevice(GroupBean groupBean, List<DeviceBean> devList) {
        DeviceBean deviceBean;
        // Types 0 and 2 resolve their device through MeshGroupResolver, type 1 scans the member
        // list, and any other type yields null and the no-device dialog.
        if (groupBean.getType() != 0 && groupBean.getType() != 2) {
            if (groupBean.getType() == 1 && devList != null) {
                deviceBean = pickOnlineDevice(devList);
            } else {
                deviceBean = null;
            }
        } else {
            deviceBean = MeshGroupResolver.resolveDevice(groupBean);
        }
        int result;
        if (deviceBean != null) {
            // The env checker receives the member device, whereas the next handler receives the
            // group itself.
            EnvCheckHandler envCheckHandler = this.envChecker;
            if (envCheckHandler != null) {
                result = envCheckHandler.handle(deviceBean);
            } else {
                if (getNext() != null) {
                    result = getNext().handle(groupBean);
                } else {
                    // 3 means a device was found but no handler is left to take it.
                    result = 3;
                }
            }
        } else {
            showNoDeviceDialog(groupBean, this.activity.getString(R.string.group_no_device));
            result = 4;
        }
        return result;
    }

    // Prefers the first online device, otherwise the last non-null one.
    private static DeviceBean pickOnlineDevice(List<DeviceBean> devices) {
        // E.g. [null, A offline, B online, C] returns B at the break; [A offline, C offline]
        // returns C; an empty or all-null list returns null.
        DeviceBean selected = null;
        for (DeviceBean device : devices) {
            if (device == null) {
                continue;
            } else {
                if (device.getIsOnline()) {
                    selected = device;
                    break;
                }
                // Each offline device overwrites the pick, so when none is online the last one
                // seen is returned.
                selected = device;
            }
        }
        return selected;
    }

    @Override
    void release() {
    }

    protected void showNoDeviceDialog(final GroupBean groupBean, String msg) {
        // A null group shows nothing at all, not even the toast.
        if (groupBean == null) {
            return;
        }
        if (!this.dialogEnabled) {
            ToastUtil.showToast(this.activity, R.string.group_no_device);
            return;
        }
        // Shared groups get only a message, with no dissolve or group-route actions.
        if (groupBean.isShare()) {
            FamilyDialogUtils.showMessageDialog(this.activity, msg, null);
        } else {
            // Confirm leads to a second confirmation before dissolving; cancel opens the group
            // route.
            FamilyDialogUtils.showChoiceDialog(this.activity, null, msg, this.activity.getString(R.string.group_no_device_dismiss), this.activity.getString(R.string.group_no_device_manage), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
                public void onConfirmClick() {
                    GroupPanelHandler.this.dismissGroup3(groupBean.getId());
                }

                @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
                public void onCancelClick() {
                    GroupPanelHandler.this.openGroupPanel(groupBean.getId());
                }
            });
        }
    }

    private void showMeshGroupDialog(final GroupBean groupBean, String msg) {
        if (!this.dialogEnabled) {
            ToastUtil.showToast(this.activity, R.string.group_no_device);
        } else {
            FamilyDialogUtils.showMultiButtonDialog(this.activity, null, msg, this.activity.getString(R.string.group_no_device_manage), this.activity.getString(R.string.group_no_device_dismiss), this.activity.getString(R.string.action_cancel), new FamilyDialogUtils.MultiButtonDialogListener() {
                @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.MultiButtonDialogListener
                public void onClick(int index) {
                    // Index 0 opens the mesh group editor with product, mesh, group and category
                    // ids, the category being sent as vendorId. Index 1 asks to dissolve the
                    // group, and any other index does nothing.
                    if (index == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", groupBean.getProductId());
                        bundle.putString("meshId", groupBean.getMeshId());
                        bundle.putLong("groupId", groupBean.getId());
                        bundle.putString("vendorId", groupBean.getCategory());
                        UrlRouter.execute(UrlRouter.makeBuilder(GroupPanelHandler.this.activity, "meshGroupEdit", bundle));
                    } else if (index == 1) {
                        GroupPanelHandler.this.confirmDismissMesh(groupBean);
                    }
                }
            });
        }
    }

    private void confirmDismissMesh(final GroupBean groupBean) {
        // The mesh dissolve runs only after this second confirmation.
        FamilyDialogUtils.showConfirmAndCancelDialog(this.activity, this.activity.getString(R.string.ty_simple_confirm_title), this.activity.getString(R.string.group_dismiss_dialog_title), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
            public void onConfirmClick() {
                BlueMeshService blueMeshService = (BlueMeshService) AppContextHolder.getServiceLocator().findService(BlueMeshService.class.getName());
                // If the mesh service cannot be found, confirming does nothing: no loading dialog
                // and no request.
                if (blueMeshService != null) {
                    // The loading dialog is dismissed in both callbacks, so every outcome of the
                    // request clears it.
                    LoadingDialogUtil.showLoading(GroupPanelHandler.this.activity, GroupPanelHandler.this.activity.getString(R.string.loading));
                    blueMeshService.getBlueMeshMoreManager().dismissGroup(groupBean, new IResultCallback() {
                        @Override // com.tuya.smart.sdk.api.IResultCallback
                        public void onSuccess() {
                            LoadingDialogUtil.dismissLoading();
                            // Listeners are told of the dissolution before the success toast
                            // appears.
                            GroupPanelHandler.this.notifyGroupDissolved(groupBean.getId());
                            ToastUtil.showToast(GroupPanelHandler.this.activity, GroupPanelHandler.this.activity.getString(com.syteno.stencil.R.string.group_dismiss_success));
                        }

                        @Override // com.tuya.smart.sdk.api.IResultCallback
                        public void onError(String code, String error) {
                            LoadingDialogUtil.dismissLoading();
                            // The error text from the callback is shown as it is.
                            ToastUtil.showToast(GroupPanelHandler.this.activity, error);
                        }
                    });
                }
            }

            @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
            public void onCancelClick() {
            }
        });
    }

    private void notifyGroupDissolved(long groupId) {
        // Does nothing when no AbsDeviceService is registered.
        AbsDeviceService service = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (service != null) {
            service.onGroupDissolved(groupId);
        }
    }

    private void dismissGroup3(final long groupId) {
        // Unlike the mesh path, this dissolve shows no loading dialog.
        FamilyDialogUtils.showConfirmAndCancelDialog(this.activity, this.activity.getString(R.string.ty_simple_confirm_title), this.activity.getString(R.string.group_dismiss_dialog_title), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
            public void onConfirmClick() {
                // Dissolves through a per-group SDK instance built from the id.
                TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override // com.tuya.smart.sdk.api.IResultCallback
                    public void onSuccess() {
                        ToastUtil.showToast(GroupPanelHandler.this.activity, GroupPanelHandler.this.activity.getString(com.syteno.stencil.R.string.group_dismiss_success));
                        // Here the toast comes before the listener notification, the reverse of
                        // the mesh path.
                        GroupPanelHandler.this.notifyGroupDissolved(groupId);
                    }

                    @Override // com.tuya.smart.sdk.api.IResultCallback
                    public void onError(String s, String s1) {
                        ToastUtil.showToast(GroupPanelHandler.this.activity, s1);
                    }
                });
            }

            @Override // com.tuya.smart.uispecs.component.util.FamilyDialogUtils.ConfirmAndCancelListener
            public void onCancelClick() {
            }
        });
    }

    private void openGroupPanel(long groupId) {
        Bundle bundle = new Bundle();
        // Uses extra_group_id, the same key PanelOpener sets for group ids.
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(this.activity, "group").putExtras(bundle));
    }
}
