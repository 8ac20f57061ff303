/*
 * EZ-mode pairing texts; inherits every value and fallback from DeviceStatusModel unchanged.
 */
package unnamed;

import android.content.Context;

/**
 * 快连配网页面配置
 */
public class EzStatusModel extends DeviceStatusModel {

    public EzStatusModel(Context context) {
        super(context);
    }
}
