/*
 * After a country is chosen, switches the server region: current country code "86" selects AY and
 * any other code AZ, passed to Wgine by enum name.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.app.Wgine;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.login.base.utils.CountryUtils;

/**
 * 选定国家后：中国账号用 AY 区服务器，其他用 AZ 区
 */
public class CountrySelectHelper {
    public static void handleCountrySelected(Context context) {
        boolean isCn = "86".equals(CountryUtils.getCurrentCountry(context).getCountryCode());
        Wgine.switchServer((isCn ? TuyaSmartNetWork.RegionConfig.AY : TuyaSmartNetWork.RegionConfig.AZ).name());
    }
}
