/*
 * Stand-in for the pairing side of the Tuya cloud and for the devices waiting to be paired:
 * activation tokens, the product catalogue and the codes printed on products and devices, the local
 * Wi-Fi networks, and the devices in pairing mode. A device that gets the right Wi-Fi password and a
 * valid token joins and becomes a device of the token's home (TuyaCloud.addDevice).
 * Its seeding methods (addProduct, printQrCode, addWifi, putInPairingMode, bindToOtherAccount) stand
 * for what the maker, the router and the devices would do.
 */
package com.tuya.smart.cloud;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PairingCloud {
    /** a device joins this long after it gets the network, as a real one needs to */
    private static final long JOIN_DELAY = 3000;
    /** a token stays valid this long */
    private static final long TOKEN_LIFE = 10 * 60 * 1000;

    private final TuyaCloud cloud;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    /** printed code -> {pid, uuid} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** ssid -> password of the Wi-Fi networks the devices can reach */
    private final Map<String, String> wifi = new HashMap<>();
    /** devices in pairing mode: uuid, pid, name, mode */
    private final List<String[]> waiting = new ArrayList<>();
    /** uuid -> devId of every device bound to an account */
    private final Map<String, String> bound = new HashMap<>();
    private final Map<String, Long> tokenHomes = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, List<String>> tokenDevices = new HashMap<>();
    private final Map<String, TuyaCloud.CloudException> tokenRefusals = new HashMap<>();
    /** pid -> {latest firmware version, what it changes} */
    private final Map<String, String[]> firmware = new HashMap<>();
    /** gateway devId -> the sub-devices that joined it while it looked for them */
    private final Map<String, List<String>> gatewayJoined = new HashMap<>();
    private int nextToken = 1;

    PairingCloud(TuyaCloud cloud) {
        this.cloud = cloud;
    }

    // ---- seeding ----

    /** a product of the catalogue: capability bits EZ 1, AP 2, QC 4; display the pairing page's texts (JSON) */
    public void addProduct(String pid, String name, String category, int capability, String display) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("pid", pid);
        product.put("name", name);
        product.put("category", category);
        product.put("capability", capability);
        product.put("display", JSON.parseObject(display));
        products.put(pid, product);
    }

    /** a code printed on a product's box (uuid null) or on one device */
    public void printQrCode(String code, String pid, String uuid) {
        codes.put(code, new String[]{pid, uuid});
    }

    /** a Wi-Fi network the devices can join */
    public void addWifi(String ssid, String password) {
        wifi.put(ssid, password);
    }

    /** a device of the product waiting to be paired in this mode (TY_QR: already online, waiting for its code to be scanned) */
    public void putInPairingMode(String uuid, String pid, String name, ActivatorModelEnum mode) {
        waiting.add(new String[]{uuid, pid, name, mode.name()});
    }

    /** the maker releases a firmware version of the product */
    public void releaseFirmware(String pid, String version, String desc) {
        firmware.put(pid, new String[]{version, desc});
    }

    /** another user's app bound the device */
    public void bindToOtherAccount(String uuid) {
        bound.put(uuid, "other");
    }

    // ---- what the SDK's activators do ----

    public String createToken(long homeId) throws TuyaCloud.CloudException {
        if (cloud.getHome(homeId) == null) {
            throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        String token = "tk" + nextToken++;
        tokenHomes.put(token, homeId);
        tokenExpiry.put(token, SystemClock.uptimeMillis() + TOKEN_LIFE);
        tokenDevices.put(token, new ArrayList<>());
        return token;
    }

    /** the phone hands the network and token to the devices waiting in this mode */
    public void sendWifi(ActivatorModelEnum mode, String ssid, String password, String token) {
        for (String[] device : new ArrayList<>(waiting)) {
            if (device[3].equals(mode.name())) {
                handler.postDelayed(() -> join(device, ssid, password, token), JOIN_DELAY);
            }
        }
    }

    /** a camera waiting in QC mode reads the QR code the phone shows: {"s": ssid, "p": password, "t": token} */
    public void showQrCode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // the screen shows transparent pixels over the page's white background
            int alpha = pixels[i] >>> 24;
            pixels[i] = alpha < 128 ? 0xffffffff : pixels[i];
        }
        JSONObject config;
        try {
            config = JSON.parseObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        } catch (Exception e) {
            return;
        }
        sendWifi(ActivatorModelEnum.TY_QC, config.getString("s"), config.getString("p"), config.getString("t"));
    }

    /** the device with this uuid, already online (QR), in Bluetooth range (BLE) or on the local network (GW), is bound with the token; mesh: it joins the home's Bluetooth mesh */
    public void bindUuid(String uuid, String token, boolean mesh) {
        for (String[] device : new ArrayList<>(waiting)) {
            if (device[0].equals(uuid) && (device[3].equals(ActivatorModelEnum.TY_QR.name()) || device[3].equals(ActivatorModelEnum.TY_BLE.name())
                    || device[3].equals(ActivatorModelEnum.TY_GW.name()))) {
                handler.postDelayed(() -> activate(device, token, mesh), JOIN_DELAY);
            }
        }
    }

    private void join(String[] device, String ssid, String password, String token) {
        if (ssid != null && password != null && password.equals(wifi.get(ssid))) {
            activate(device, token, false);
        }
    }

    /** the device registers with the token: it joins the token's home, or comes online there when bound to it already */
    private void activate(String[] device, String token, boolean mesh) {
        Long homeId = tokenHomes.get(token);
        HomeBean home = homeId == null ? null : cloud.getHome(homeId);
        if (home == null || SystemClock.uptimeMillis() > tokenExpiry.get(token) || !waiting.contains(device)) {
            return;
        }
        String devId = bound.get(device[0]);
        if (devId != null) {
            DeviceBean own = cloud.getDevice(devId);
            if (own == null || !home.getDeviceList().contains(own)) {
                tokenRefusals.put(token, new TuyaCloud.CloudException("DEVICE_ALREADY_BIND", device[2] + " is bound to another account"));
                return;
            }
            cloud.setDeviceOnline(devId, true);
        } else {
            devId = newDevice(homeId, device);
        }
        if (mesh) {
            cloud.getDevice(devId).setBleMesh(true);
        }
        waiting.remove(device);
        tokenDevices.get(token).add(devId);
    }

    private String newDevice(long homeId, String[] device) {
        String devId = cloud.addDevice(homeId, 0, device[2], null, true);
        bound.put(device[0], devId);
        DeviceBean bean = cloud.getDevice(devId);
        bean.setProductId(device[1]);
        bean.setUuid(device[0]);
        bean.setVerSw("1.0");
        if (products.containsKey(device[1])) {
            bean.getProductBean().setCapability((Integer) products.get(device[1]).get("capability"));
        }
        return devId;
    }

    /** the device with this uuid reports the firmware version it now runs */
    public void firmwareInstalled(String uuid, String version) {
        try {
            for (HomeBean home : cloud.getHomeList()) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (uuid.equals(device.getUuid())) {
                        device.setVerSw(version);
                    }
                }
            }
        } catch (TuyaCloud.CloudException e) {
            // no one signed in: the report is lost
        }
    }

    /** the firmware the device runs and the product's latest release */
    private Map<String, Object> upgradeInfo(String devId) throws TuyaCloud.CloudException {
        DeviceBean device = cloud.getDevice(devId);
        if (device == null) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        String[] release = firmware.get(device.getProductId());
        Map<String, Object> gw = new HashMap<>();
        gw.put("currentVersion", device.getVerSw());
        if (release != null) {
            gw.put("version", release[0]);
            gw.put("desc", release[1]);
            gw.put("url", "firmware/" + device.getProductId() + "/" + release[0]);
        }
        Map<String, Object> info = new HashMap<>();
        info.put("needUpgrade", release != null && newer(release[0], device.getVerSw()));
        info.put("gw", gw);
        return info;
    }

    private static boolean newer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    /** the package of a released version: its header names the version */
    private Map<String, Object> firmwarePackage(String url) throws TuyaCloud.CloudException {
        String[] parts = url == null ? new String[0] : url.split("/");
        if (parts.length != 3 || !firmware.containsKey(parts[1]) || !firmware.get(parts[1])[0].equals(parts[2])) {
            throw new TuyaCloud.CloudException("FIRMWARE_NOT_FOUND", "no firmware " + url);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("content", "TYFW " + parts[2]);
        return result;
    }

    /** the gateway looks for sub-devices in pairing mode (ZIGBEE); those it finds join its home behind it */
    public void openGateway(String gwId) throws TuyaCloud.CloudException {
        DeviceBean gateway = cloud.getDevice(gwId);
        if (gateway == null || !gateway.getIsOnline()) {
            throw new TuyaCloud.CloudException("GATEWAY_OFFLINE", "the gateway is offline");
        }
        gatewayJoined.put(gwId, new ArrayList<>());
        for (String[] device : new ArrayList<>(waiting)) {
            if (device[3].equals(ActivatorModelEnum.TY_ZIGBEE.name())) {
                handler.postDelayed(() -> joinGateway(device, gwId), JOIN_DELAY);
            }
        }
    }

    private void joinGateway(String[] device, String gwId) {
        Long homeId = homeOf(gwId);
        if (homeId == null || !waiting.remove(device)) {
            return;
        }
        String devId = newDevice(homeId, device);
        cloud.getDevice(devId).setZigBeeSubDev(true);
        cloud.getDevice(devId).setMeshId(gwId);
        gatewayJoined.get(gwId).add(devId);
    }

    /** the sub-devices that joined the gateway since it last opened */
    public List<DeviceBean> joinedGateway(String gwId) {
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : gatewayJoined.containsKey(gwId) ? gatewayJoined.get(gwId) : new ArrayList<String>()) {
            list.add(cloud.getDevice(devId));
        }
        return list;
    }

    /** the devices behind the gateway */
    public List<DeviceBean> subDevices(String gwId) throws TuyaCloud.CloudException {
        Long homeId = homeOf(gwId);
        if (homeId == null) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no gateway " + gwId);
        }
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : cloud.getHome(homeId).getDeviceList()) {
            if (gwId.equals(device.getMeshId())) {
                list.add(device);
            }
        }
        return list;
    }

    private Long homeOf(String devId) {
        try {
            for (HomeBean home : cloud.getHomeList()) {
                if (home.getDeviceList().contains(cloud.getDevice(devId))) {
                    return home.getHomeId();
                }
            }
        } catch (TuyaCloud.CloudException e) {
            return null;
        }
        return null;
    }

    /** the devices that joined with the token so far */
    public List<DeviceBean> activated(String token) throws TuyaCloud.CloudException {
        if (!tokenHomes.containsKey(token)) {
            throw new TuyaCloud.CloudException("TOKEN_INVALID", "unknown token");
        }
        if (tokenRefusals.containsKey(token)) {
            throw tokenRefusals.get(token);
        }
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : tokenDevices.get(token)) {
            list.add(cloud.getDevice(devId));
        }
        return list;
    }

    // ---- the app's requests ----

    public Object request(ApiParams params) throws TuyaCloud.CloudException {
        Map<String, Object> data = params.getPostData();
        switch (params.getApiName()) {
            case "tuya.m.category.scheme":
                List<Map<String, Object>> types = new ArrayList<>();
                for (Map<String, Object> product : products.values()) {
                    if (!data.containsKey("productId") || product.get("pid").equals(data.get("productId"))) {
                        types.add(product);
                    }
                }
                return types;
            case "tuya.m.qrcode.parse":
                return parseCode((String) data.get("code"));
            case "tuya.m.device.virtual.add":
                Map<String, Object> product = product((String) data.get("productId"));
                Map<String, Object> virtual = new HashMap<>();
                virtual.put("devId", cloud.addDevice(home(data), 0, (String) product.get("name"), null, true));
                return virtual;
            case "tuya.m.device.bind":
                return bind((String) data.get("uuid"), home(data));
            case "tuya.m.device.upgrade.info":
                return upgradeInfo((String) data.get("devId"));
            case "tuya.m.device.upgrade.firmware.get":
                return firmwarePackage((String) data.get("url"));
            case "s.m.product.map.get":
                return gatewayInfo((List<String>) data.get("ids"));
            default:
                throw new TuyaCloud.CloudException("API_NOT_FOUND", "unknown api " + params.getApiName());
        }
    }

    private long home(Map<String, Object> data) throws TuyaCloud.CloudException {
        long homeId = ((Number) data.get("homeId")).longValue();
        if (cloud.getHome(homeId) == null) {
            throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        return homeId;
    }

    private Map<String, Object> product(String pid) throws TuyaCloud.CloudException {
        if (!products.containsKey(pid)) {
            throw new TuyaCloud.CloudException("PRODUCT_NOT_FOUND", "no product " + pid);
        }
        return products.get(pid);
    }

    /** a product's code: pair a device of it; a device's code: bind that device */
    private Map<String, Object> parseCode(String code) throws TuyaCloud.CloudException {
        String[] printed = codes.get(code);
        if (printed == null) {
            throw new TuyaCloud.CloudException("QR_PROTOCOL_NOT_RECOGNIZED", "unknown code");
        }
        Map<String, Object> result = new HashMap<>();
        if (printed[1] == null) {
            result.put("actionName", "device_net_conn");
            result.put("actionData", product(printed[0]));
        } else {
            Map<String, Object> device = new HashMap<>(product(printed[0]));
            device.put("uuid", printed[1]);
            result.put("actionName", "device_net_conn_multi_ver");
            result.put("actionData", device);
        }
        return result;
    }

    /** the product names of the gateways with these ids */
    private Map<String, Object> gatewayInfo(List<String> ids) {
        Map<String, Object> result = new HashMap<>();
        for (String[] device : waiting) {
            if (ids.contains(device[0])) {
                Map<String, Object> info = new HashMap<>();
                info.put("name", device[2]);
                info.put("productId", device[1]);
                result.put(device[0], info);
            }
        }
        return result;
    }

    /** binds a device waiting in any mode to the home; it stays offline until it gets the network */
    private Map<String, Object> bind(String uuid, long homeId) throws TuyaCloud.CloudException {
        if (bound.containsKey(uuid)) {
            throw new TuyaCloud.CloudException("DEVICE_ALREADY_BIND", "the device is bound already");
        }
        for (String[] device : waiting) {
            if (device[0].equals(uuid)) {
                String devId = cloud.addDevice(homeId, 0, device[2], null, false);
                bound.put(uuid, devId);
                Map<String, Object> result = new HashMap<>();
                result.put("devId", devId);
                return result;
            }
        }
        throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "no device " + uuid);
    }
}
