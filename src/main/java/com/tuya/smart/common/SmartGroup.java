/*
 * Runs operations on one group, identified by groupId. Each remote call goes through a GroupApi
 * built for that id. On success, local state is updated to match: the stored group bean for a
 * rename, or the provider's group cache for a dismiss or a device change. A full device-list
 * update also triggers a device refresh. Failures go straight to the caller and leave local state
 * untouched. publishDps and onDestroy only delegate.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;

public class SmartGroup implements ITuyaGroup {
    /**
     * The cache and bean updates read this field when their callbacks fire, while groupApi keeps
     * the id it was constructed with.
     */
    public long groupId;

    private GroupListenerRegistry listenerRegistry;

    private final ITuyaGroup groupApi;

    public SmartGroup(long groupId) {
        this.groupId = groupId;
        groupApi = new GroupApi(groupId);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        // Only the first registration takes effect. Later listeners are ignored until
        // unRegisterGroupListener clears the registry, so to swap listeners, unregister first.
        if (listenerRegistry == null) {
            listenerRegistry = new GroupListenerRegistry(groupId, listener);
        }
    }

    @Override
    public void unRegisterGroupListener() {
        // With no registry this does nothing. Setting the field to null lets the next
        // registerGroupListener create a fresh registry.
        if (listenerRegistry != null) {
            listenerRegistry.unregister();
            listenerRegistry = null;
        }
    }

    @Override
    public void renameGroup(final String name, final IResultCallback callback) {
        groupApi.renameGroup(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // 获取现在的group并更新其name
                GroupRespBean bean = GroupBeanStore.getInstance().getGroupBean(groupId);
                bean.setName(name);
                // Writing the bean back stores the new name before the caller is told of success.
                GroupBeanStore.getInstance().saveGroupBean(bean);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void dismissGroup(final IResultCallback callback) {
        groupApi.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                GroupServiceProvider groupService = ServiceLocator.getService(GroupServiceProvider.class);
                // If the service is absent, the cache is left as it is, but the caller still gets
                // onSuccess.
                if (groupService != null) {
                    groupService.getGroupCache().removeGroup(groupId);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void publishDps(String command, IResultCallback callback) {
        // Both publishDps overloads pass the caller's callback through unchanged, so nothing local
        // changes after a publish.
        groupApi.publishDps(command, callback);
    }

    @Override
    public void publishDps(String command, TYDevicePublishModeEnum mode, final IResultCallback callback) {
        groupApi.publishDps(command, mode, callback);
    }

    @Override
    public void updateDeviceList(final List<String> deviceIds, final IResultCallback callback) {
        groupApi.updateDeviceList(deviceIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // The device list is refreshed before the group cache is given deviceIds, and both
                // happen before the caller's onSuccess.
                DeviceListRefresher.refresh();

                // 更新缓存
                GroupServiceProvider groupService = ServiceLocator.getService(GroupServiceProvider.class);
                if (groupService != null) {
                    // The cache receives the whole list sent to the server, whereas addDevice and
                    // removeDevice pass a single id.
                    groupService.getGroupCache().updateDeviceList(groupId, deviceIds);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addDevice(final String devId, final IResultCallback callback) {
        groupApi.addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                GroupServiceProvider groupService = ServiceLocator.getService(GroupServiceProvider.class);
                if (groupService != null) {
                    groupService.getGroupCache().addDevToGroup(groupId, devId);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        groupApi.removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                GroupServiceProvider groupService = ServiceLocator.getService(GroupServiceProvider.class);
                if (groupService != null) {
                    groupService.getGroupCache().removeDevFromGroup(groupId, devId);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only groupApi is released here. The listener registry stays registered unless
        // unRegisterGroupListener is called.
        groupApi.onDestroy();
    }
}
