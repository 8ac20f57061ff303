/*
 * Turns a BLE scan result into a ScanDeviceBean from advertising fields, or returns null when the
 * id or service field is missing or the service text is malformed.
 */
package unnamed;

import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.nio.charset.StandardCharsets;

/**
 * 扫描结果转设备：id（厂商字段 0xFF）、名称（0x09）、"ble|产品"或"mesh|产品"（服务数据 0x16）
 */
public class DeviceBeanConverter {

    public ScanDeviceBean convert(SearchResult result) {
        byte[] id = AdDataParser.getAdField(255, result.scanRecord);
        byte[] service = AdDataParser.getAdField(0x16, result.scanRecord);
        if (id == null || service == null) {
            return null;
        }
        String[] kind = new String(service, StandardCharsets.UTF_8).split("\\|");
        // The service text must split into exactly two parts: "mesh|p1" gives product "p1" with
        // the mesh provider, while "ble|" splits into one part because trailing empty strings are
        // dropped, and is rejected.
        if (kind.length != 2) {
            return null;
        }
        byte[] name = AdDataParser.getAdField(0x09, result.scanRecord);
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.setId(ByteUtils.byteToString(id));
        // Without a name field the device address serves as the name.
        bean.setName(name == null ? result.getAddress() : new String(name, StandardCharsets.UTF_8));
        bean.setProductId(kind[1]);
        // Any first part other than "mesh" selects the single-device provider and config type.
        bean.setProviderName("mesh".equals(kind[0]) ? "MeshBleProvider" : "SingleBleProvider");
        bean.setConfigType("mesh".equals(kind[0]) ? "config_type_together" : "config_type_single");
        bean.setData(result.getAddress());
        return bean;
    }
}
