/*
 * Returns the given zone id, or the device's default zone id when the input is null or empty.
 */
package unnamed;

import java.util.TimeZone;

/**
 * 时区 id：空时取本机时区
 */
public class TimeZoneHelper {
    public static String getTimeZoneId(String timeZone) {
        return timeZone == null || timeZone.isEmpty() ? TimeZone.getDefault().getID() : timeZone;
    }
}
