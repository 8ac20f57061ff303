/*
 * Reads the pressure and wind-speed unit choices from preferences under fixed keys, returning
 * whatever PreferencesUtil gives when nothing is stored.
 */
package unnamed;

import com.syteno.stencil.utils.PreferencesUtil;

/**
 * 环境面板的气压、风速单位；未设置时为空
 */
public class DashboardUnitUtils {

    public static String getPressureUnit() {
        return PreferencesUtil.getString("dashboard_pressure_unit");
    }

    public static String getWindSpeedUnit() {
        return PreferencesUtil.getString("dashboard_windspeed_unit");
    }
}
