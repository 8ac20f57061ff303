/*
 * Warns when a group data point has no usable device. A status lookup decides whether to warn, and
 * the warning becomes a toast, a plain message for shared groups, or a choice for owned groups.
 * The owned-group choice leads either to a second confirmation that dismisses the group through
 * the SDK and informs the device service, or to the group detail route. All dialogs and toasts use
 * the activity given at construction.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class GroupActionHandler {
    private IDpStatusModel dpStatusModel;
    private String devId;
    private String groupTag;
    private Activity activity;
    private boolean allowDialog;

    public GroupActionHandler(Activity activity, IDpStatusModel dpStatusModel, String devId, String groupTag, boolean allowDialog) {
        this.dpStatusModel = dpStatusModel;
        this.devId = devId;
        this.groupTag = groupTag;
        this.activity = activity;
        this.allowDialog = allowDialog;
    }

    /**
     * 检查群组设备状态，无可用设备时弹出提示；model为空时返回-1
     */
    public int checkGroupDevices(GroupBean groupBean) {
        // Status -3 warns of no online device, -2 warns of no device at all, and any other value
        // warns of nothing. Whenever the model exists the result is 0, whatever the status.
        // groupBean must not be null because its id is read first.
        if (dpStatusModel != null) {
            long groupId = groupBean.getId();
            int resultState = dpStatusModel.getDpValue(groupTag, groupId, devId);
            switch (resultState) {
                case -3:
                    // The dialog receives the model's own GroupBean for that id. If it is null,
                    // showGroupDialog returns without showing anything.
                    showGroupDialog(dpStatusModel.getGroup(groupId), activity.getString(R.string.group_no_online_device));
                    break;
                case -2:
                    showGroupDialog(dpStatusModel.getGroup(groupId), activity.getString(R.string.group_no_device));
                    break;
                default:
                    break;
            }
            return 0;
        }
        return -1;
    }

    protected void showGroupDialog(final GroupBean groupBean, final String content) {
        if (groupBean == null) {
            return;
        }
        // With dialogs off, the toast always uses the no-device text and ignores content.
        if (!allowDialog) {
            ToastUtil.showToast(activity, R.string.group_no_device);
            return;
        }
        // Shared groups get an information-only dialog. Owned groups offer dismissing through the
        // confirm button, or opening the group detail through the cancel button.
        if (groupBean.isShare()) {
            FamilyDialogUtils.showMessageDialog(activity, content, null);
        } else {
            FamilyDialogUtils.showChoiceDialog(activity, null, content,
                    activity.getString(R.string.group_no_device_dismiss),
                    activity.getString(R.string.group_no_device_manage), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            confirmDismissGroup(groupBean.getId());
                        }

                        @Override
                        public void onCancelClick() {
                            openGroupDetail(groupBean.getId());
                        }
                    });

        }

    }

    private void confirmDismissGroup(final long groupId) {
        // Dismissal needs this second confirmation. Only on success is the device service told,
        // and an error shows the returned message as a toast.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.group_dismiss_dialog_title),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showToastText(activity, activity.getString(R.string.group_dismiss_success));
                                notifyGroupDissolved(groupId);
                            }

                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.showToastText(activity, error);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 解散群后，通知设备服务
     */
    private void notifyGroupDissolved(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupDissolved(groupId);
        }
    }

    /**
     * 跳转到group详情页
     */
    private void openGroupDetail(long groupId) {
        // The id travels under extra_group_id to the "group" route.
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.go(UrlRouter.build(activity, "group").withExtras(bundle));
    }
}
