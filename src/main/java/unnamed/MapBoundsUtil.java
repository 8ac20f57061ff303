/*
 * Decides whether two map bounds differ enough to matter by comparing their centers and spans
 * against a tolerance scaled to the smaller span.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapBoundsUtil {


    /**
     * True if either center coordinate or either span differs by more than that axis's threshold.
     * Example: source latitude span 0.256, target 0.512 gives threshold 0.0001; centers 0.00005
     * apart pass, but the spans differ by 0.256, so the result is true.
     */
    public static boolean hasMovedSignificantly(LatLngBounds source, LatLngBounds target) {
        LatLng srcCenter = source.getCenter(); // Center coordinate of source bounds
        LatLng tgtCenter = target.getCenter(); // Center coordinate of target bounds

        // Spans are raw northeast minus southwest differences; only the thresholds use absolute
        // values.
        double srcLatSpan = source.northeast.latitude - source.southwest.latitude;
        double srcLngSpan = source.northeast.longitude - source.southwest.longitude;
        double tgtLatSpan = target.northeast.latitude - target.southwest.latitude;
        double tgtLngSpan = target.northeast.longitude - target.southwest.longitude;

        double latThreshold = latitudeThreshold(source, target);
        double lngThreshold = longitudeThreshold(source, target);

        return exceedsThreshold(srcCenter.latitude, tgtCenter.latitude, latThreshold)
                || exceedsThreshold(srcCenter.longitude, tgtCenter.longitude, lngThreshold)
                || exceedsThreshold(srcLatSpan, tgtLatSpan, latThreshold)
                || exceedsThreshold(srcLngSpan, tgtLngSpan, lngThreshold);
    }

    /**
     * Strictly greater, so a difference equal to the threshold does not count.
     */
    private static boolean exceedsThreshold(double a, double b, double threshold) {
        return Math.abs(a - b) > threshold;
    }

    // 1/2560 of the smaller latitude span of the two bounds
    private static double latitudeThreshold(LatLngBounds source, LatLngBounds target) {
        double srcLatSpan = source.northeast.latitude - source.southwest.latitude;
        double tgtLatSpan = target.northeast.latitude - target.southwest.latitude;
        return Math.min(Math.abs(srcLatSpan), Math.abs(tgtLatSpan)) / 2560;
    }

    // 1/2560 of the smaller longitude span of the two bounds
    private static double longitudeThreshold(LatLngBounds source, LatLngBounds target) {
        double srcLngSpan = source.northeast.longitude - source.southwest.longitude;
        double tgtLngSpan = target.northeast.longitude - target.southwest.longitude;
        return Math.min(Math.abs(srcLngSpan), Math.abs(tgtLngSpan)) / 2560;
    }


}
