package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapBoundsUtil {


    public static boolean hasMovedSignificantly(LatLngBounds source, LatLngBounds target) {
        LatLng srcCenter = source.a(); // Center coordinate of source bounds
        LatLng tgtCenter = target.a(); // Center coordinate of target bounds

        double srcLatSpan = source.b.latitude - source.a.latitude;
        double srcLngSpan = source.b.longitude - source.a.longitude;
        double tgtLatSpan = target.b.latitude - target.a.latitude;
        double tgtLngSpan = target.b.longitude - target.a.longitude;

        double latThreshold = latitudeThreshold(source, target);
        double lngThreshold = longitudeThreshold(source, target);

        return exceedsThreshold(srcCenter.latitude, tgtCenter.latitude, latThreshold)
                || exceedsThreshold(srcCenter.longitude, tgtCenter.longitude, lngThreshold)
                || exceedsThreshold(srcLatSpan, tgtLatSpan, latThreshold)
                || exceedsThreshold(srcLngSpan, tgtLngSpan, lngThreshold);
    }

    private static boolean exceedsThreshold(double a, double b, double threshold) {
        return Math.abs(a - b) > threshold;
    }

    // 1/2560 of the smaller latitude span of the two bounds
    private static double latitudeThreshold(LatLngBounds source, LatLngBounds target) {
        double srcLatSpan = source.b.latitude - source.a.latitude;
        double tgtLatSpan = target.b.latitude - target.a.latitude;
        return Math.min(Math.abs(srcLatSpan), Math.abs(tgtLatSpan)) / 2560;
    }

    // 1/2560 of the smaller longitude span of the two bounds
    private static double longitudeThreshold(LatLngBounds source, LatLngBounds target) {
        double srcLngSpan = source.b.longitude - source.a.longitude;
        double tgtLngSpan = target.b.longitude - target.a.longitude;
        return Math.min(Math.abs(srcLngSpan), Math.abs(tgtLngSpan)) / 2560;
    }


}
