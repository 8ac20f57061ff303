/*
 * Finds one field type in Bluetooth advertising data laid out as a length byte, a type byte and
 * the field data.
 */
package unnamed;

import java.util.Arrays;

/**
 * 蓝牙广播数据解析：[长度][类型][数据] 结构
 */
public class AdDataParser {

    /** 该类型字段的数据，没有时为 null */
    public static byte[] getAdField(int type, byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            // The length byte counts the type byte plus the data, so a length of 3 at index i
            // means a type at i + 1, data at i + 2 to i + 3, and the next field at i + 4.
            int length = scanRecord[i] & 0xff;
            // Stops on a zero length, or when i + length reaches or passes the array length, and
            // then returns null.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[i + 1] & 0xff) == type) {
                // Returns a copy of the data bytes only, without the length and type bytes.
                return Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length);
            }
            i += length + 1;
        }
        return null;
    }
}
