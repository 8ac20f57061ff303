/*
 * Reports whether Bluetooth is switched on; a device with no Bluetooth adapter counts as off.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙状态
 */
public class BluetoothHelper {
    public static boolean isEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
