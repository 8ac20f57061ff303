/*
 * Stand-in for the Tuya cloud's device sharing: which user shares which of their home's devices with
 * which other user. A share goes only to an account the cloud knows, never to oneself.
 */
package com.tuya.smart.cloud;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ShareCloud {
    private final TuyaCloud cloud;
    private final List<Share> shares = new ArrayList<>();
    private long nextId = 1;

    private static class Share {
        long memberId;
        String fromUid;
        String toUid;
        final Set<String> devIds = new LinkedHashSet<>();
    }

    ShareCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    private User me() throws TuyaCloud.CloudException {
        if (cloud.getCurrentUser() == null) {
            throw new TuyaCloud.CloudException("USER_SESSION_INVALID", "session invalid");
        }
        return cloud.getCurrentUser();
    }

    public SharedUserInfoBean addShare(long homeId, String countryCode, String account, List<String> devIds) throws TuyaCloud.CloudException {
        User to = cloud.getAccounts().find(countryCode, account);
        if (to == null) {
            throw new TuyaCloud.CloudException("USER_NOT_EXISTS", "no account " + account);
        }
        if (to.getUid().equals(me().getUid())) {
            throw new TuyaCloud.CloudException("SHARE_TO_SELF", "cannot share with yourself");
        }
        checkDevices(homeId, devIds);
        Share share = null;
        for (Share s : shares) {
            if (s.fromUid.equals(me().getUid()) && s.toUid.equals(to.getUid())) {
                share = s;
            }
        }
        if (share == null) {
            share = new Share();
            share.memberId = nextId++;
            share.fromUid = me().getUid();
            share.toUid = to.getUid();
            shares.add(share);
        }
        share.devIds.addAll(devIds);
        return bean(share, to);
    }

    public void addDevices(long memberId, List<String> devIds) throws TuyaCloud.CloudException {
        Share share = mine(memberId);
        for (String devId : devIds) {
            if (cloud.getDevice(devId) == null) {
                throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId);
            }
        }
        share.devIds.addAll(devIds);
    }

    public List<SharedUserInfoBean> sent() throws TuyaCloud.CloudException {
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (Share share : shares) {
            if (share.fromUid.equals(me().getUid())) {
                list.add(bean(share, cloud.users.get(share.toUid)));
            }
        }
        return list;
    }

    public List<SharedUserInfoBean> received() throws TuyaCloud.CloudException {
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (Share share : shares) {
            if (share.toUid.equals(me().getUid())) {
                list.add(bean(share, cloud.users.get(share.fromUid)));
            }
        }
        return list;
    }

    public void remove(long memberId) throws TuyaCloud.CloudException {
        shares.remove(mine(memberId));
    }

    /** the share detail apis: a share's devices, removing one of them, who a device is shared with */
    Object request(String apiName, java.util.Map<String, Object> data) throws TuyaCloud.CloudException {
        switch (apiName) {
            case "tuya.m.share.dev.list":
                long memberId = ((Number) data.get("memberId")).longValue();
                Share share = Boolean.TRUE.equals(data.get("received")) ? toMe(memberId) : mine(memberId);
                List<java.util.Map<String, Object>> devices = new ArrayList<>();
                for (String devId : share.devIds) {
                    devices.add(deviceInfo(devId, !Boolean.TRUE.equals(data.get("received"))));
                }
                return devices;
            case "tuya.m.share.dev.remove":
                if (!mine(((Number) data.get("memberId")).longValue()).devIds.remove((String) data.get("devId"))) {
                    throw new TuyaCloud.CloudException("DEVICE_NOT_SHARED", "device " + data.get("devId") + " is not in this share");
                }
                return true;
            default:
                List<SharedUserInfoBean> users = new ArrayList<>();
                for (Share s : shares) {
                    if (s.fromUid.equals(me().getUid()) && s.devIds.contains((String) data.get("devId"))) {
                        users.add(bean(s, cloud.users.get(s.toUid)));
                    }
                }
                return users;
        }
    }

    private Share toMe(long memberId) throws TuyaCloud.CloudException {
        for (Share share : shares) {
            if (share.memberId == memberId && share.toUid.equals(me().getUid())) {
                return share;
            }
        }
        throw new TuyaCloud.CloudException("SHARE_NOT_FOUND", "no share " + memberId);
    }

    /** a shared device's name and icon; the sharer also sees its home and room */
    private java.util.Map<String, Object> deviceInfo(String devId, boolean withPlace) throws TuyaCloud.CloudException {
        java.util.Map<String, Object> info = new java.util.HashMap<>();
        DeviceBean device = cloud.devices.get(devId);
        info.put("devId", devId);
        info.put("name", device.getName());
        info.put("iconUrl", device.getIconUrl());
        for (HomeBean home : withPlace ? cloud.getHomeList() : new ArrayList<HomeBean>()) {
            if (home.getDeviceList().contains(device)) {
                info.put("belongHomeName", home.getName());
                for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                    if (room.getDeviceList().contains(device)) {
                        info.put("belongRoomName", room.getName());
                    }
                }
            }
        }
        return info;
    }

    /** the device ids the signed-in user shares with this account's user, empty when none */
    public Set<String> sharedWith(String uid) {
        for (Share share : shares) {
            if (cloud.getCurrentUser() != null && share.fromUid.equals(cloud.getCurrentUser().getUid()) && share.toUid.equals(uid)) {
                return share.devIds;
            }
        }
        return new LinkedHashSet<>();
    }

    private Share mine(long memberId) throws TuyaCloud.CloudException {
        for (Share share : shares) {
            if (share.memberId == memberId && share.fromUid.equals(me().getUid())) {
                return share;
            }
        }
        throw new TuyaCloud.CloudException("SHARE_NOT_FOUND", "no share " + memberId);
    }

    private void checkDevices(long homeId, List<String> devIds) throws TuyaCloud.CloudException {
        HomeBean home = cloud.getHome(homeId);
        if (home == null) {
            throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        for (String devId : devIds) {
            boolean found = false;
            for (DeviceBean device : home.getDeviceList()) {
                found |= device.getDevId().equals(devId);
            }
            if (!found) {
                throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId + " in the home");
            }
        }
    }

    private static SharedUserInfoBean bean(Share share, User user) {
        SharedUserInfoBean bean = new SharedUserInfoBean();
        bean.setMemberId(share.memberId);
        bean.setUserName(user.getUsername());
        bean.setIconUrl(user.getHeadPic());
        return bean;
    }
}
