/*
 * Describes one BLE device by parsing its scan record once, in the constructor. It keeps the
 * address, the advertising flags, the service UUID, a bind bit and three id fields cut from the
 * manufacturer data. The getters turn the id bytes into hex strings. getBindStatus combines the
 * UUID check with the bind bit to return one of three status constants.
 */
package com.tuya.smart.bluetooth.bean;

import java.nio.ByteBuffer;

import unnamed.HexUtils;
import unnamed.ByteConverter;
import unnamed.AdDataParser;
import unnamed.ScanResultInfo;

public class BleDeviceBean {

    /**
     * 非涂鸦设备
     */
    public static final int BIND_STATUS_NOT_TUYA_DEVICE = 0;

    /**
     * 常绑定设备
     */
    public static final int BIND_STATUS_ALWAYS_BIND = 1;

    /**
     * 待绑定设备 (默认)
     */
    public static final int BIND_STATUS_WAIT_BIND = 2;

    private int clientId;
    /**
     * [0] 0x01
     * [1] Limit Discoverable 0
     * [2] General Discoverable 1
     * [3] Not Supported
     * [4] Simultaneous LE and BR Controller 0
     * [5] Simultaneous LE and BR Host 0
     */
    private int leConnectFlag;
    private String address;

    /**
     * [0,7]
     * 1表示 涂鸦常绑定设备 状态
     * 0表示 涂鸦待绑定设备 状态
     */
    private int bindFlag = 0;

    private byte[] productId;
    private byte[] uuid;
    private byte[] devUuId;

    public BleDeviceBean(ScanResultInfo resultInfo) {
        address = resultInfo.address;
        //根据广播内容初始化
        parseScanRecord(resultInfo.scanRecord);
    }

    /**
     * 解析广播数据
     */
    private void parseScanRecord(byte[] scanRecord) {
        // A null record, or one under 27 bytes, is left unparsed. The ids stay null, clientId
        // stays 0, and because uuid is null, getBindStatus returns 0.
        if (scanRecord == null || scanRecord.length < 27) {
            return;
        }

        byte[] data = AdDataParser.getAdField(1, scanRecord);
        byte[] mnftData = AdDataParser.getAdField(255, scanRecord);

        // 服务 UUID
        uuid = AdDataParser.getAdField(2, scanRecord);

        // 广播的方式
        if (data != null && data.length > 0) {
            leConnectFlag = data[0] & 0xFF;
        }

        // 厂商广播内容首字节的最高位为绑定标志
        if (mnftData != null && mnftData.length > 0) {
            // Takes the top bit of the first byte. The mask is needed because the byte is
            // sign-extended: 0x80 >> 7 is -1, and -1 & 0x01 is 1, while 0x7F gives 0.
            bindFlag = (mnftData[0] >> 7) & 0x01;
        }

        // 涂鸦设备信息
        if (mnftData != null && mnftData.length >= 26) {
            byte[] vendor = new byte[2];
            productId = new byte[8];
            devUuId = new byte[16];

            ByteBuffer buffer = ByteBuffer.wrap(mnftData);
            buffer.get(vendor);
            buffer.get(productId);
            buffer.get(devUuId);

            clientId = ByteConverter.toInt(vendor);
        }
    }

    public String getAddress() {
        return address;
    }

    public int getClientId() {
        return clientId;
    }

    public String getProductId() {
        return productId == null ? null : HexUtils.toHexString(productId);
    }

    public String getDevUuId() {
        return devUuId == null ? null : HexUtils.toHexString(devUuId);
    }

    public boolean isTuyaDevice() {
        return uuid == null ? false : ByteConverter.toInt(uuid) == 418;
    }

    /**
     * 绑定状态
     */
    public int getBindStatus() {
        if (!isTuyaDevice()) {
            return BIND_STATUS_NOT_TUYA_DEVICE;
        } else {
            // A bind bit of 1 means always bound; the default 0 means waiting to bind.
            return bindFlag == 0x01 ? BIND_STATUS_ALWAYS_BIND : BIND_STATUS_WAIT_BIND;
        }
    }

    @Override
    public String toString() {
        return "BleDeviceBean{" +
                "clientId=" + clientId +
                ", bindFlag=" + bindFlag +
                ", productId=" + getProductId() +
                ", devUuId=" + getDevUuId() +
                '}';
    }
}
