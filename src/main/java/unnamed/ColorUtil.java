/*
 * Converts between Android HSV arrays, colour ints and 12-character hex strings where hue is kept
 * as is and saturation and value are scaled to 0..1000. Parsing inverts hsvToString, and the
 * preset form is two such strings joined.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 灯光颜色：HSV 与数据点字符串的换算
 */
public class ColorUtil {

    /** 亮度 0..100 为 HSV 的明度 0..1 */
    public static float brightnessToValue(float brightness) {
        // Clamped: 50 gives 0.5, 150 gives 1, a negative brightness gives 0.
        return Math.max(0f, Math.min(1f, brightness / 100f));
    }

    public static int toColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    /** 色温（K）的近似颜色 */
    public static float[] getHsvByTemp(int temp) {
        return getHsvByTempAndBrightness(temp, 100);
    }

    public static float[] getHsvByTempAndBrightness(int temp, int brightness) {
        // Falls linearly from 1 at 2500 K to 0 at 6500 K; 4500 K gives (6500-4500)/4000 = 0.5, so
        // saturation 0.3 at fixed hue 30.
        float warm = Math.max(0f, Math.min(1f, (6500f - temp) / 4000f));
        return new float[]{30f, warm * 0.6f, brightnessToValue(brightness)};
    }

    /** HSV 为 12 位十六进制：色相 4 位，饱和度、明度各 4 位（0..1000） */
    public static String hsvToString(float[] hsv) {
        // Example: {120, 0.5, 1} becomes 0078 + 01f4 + 03e8, that is "007801f403e8".
        return String.format("%04x%04x%04x", Math.round(hsv[0]), Math.round(hsv[1] * 1000), Math.round(hsv[2] * 1000));
    }

    /** 以整数给出的 HSV：色相 0..360，饱和度、明度 0..1000 */
    public static String hsvToString(int[] hsv) {
        return String.format("%04x%04x%04x", hsv[0], hsv[1], hsv[2]);
    }

    public static String hsvPairToString(float[] point, int[] value) {
        return hsvToString(point) + hsvToString(value);
    }

    public static float[] parseColorHsv(String text) {
        // Characters past the twelfth are ignored; shorter or non-hex text yields null.
        if (TextUtils.isEmpty(text) || text.length() < 12) {
            return null;
        }
        try {
            return new float[]{Integer.parseInt(text.substring(0, 4), 16),
                    Integer.parseInt(text.substring(4, 8), 16) / 1000f,
                    Integer.parseInt(text.substring(8, 12), 16) / 1000f};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 预设颜色：取后半段（点选的颜色值） */
    public static float[] parsePresetColorHsv(String text) {
        if (!TextUtils.isEmpty(text) && text.length() >= 24) {
            // Text of 24 or more characters is read from position 12 on; shorter text is parsed
            // whole.
            return parseColorHsv(text.substring(12));
        }
        return parseColorHsv(text);
    }

    /** 任务附带的 rgba 颜色 */
    public static int parseRgba(String text) {
        float[] hsv = parseColorHsv(text);
        // Text that cannot be parsed falls back to white.
        return hsv == null ? Color.WHITE : Color.HSVToColor(hsv);
    }
}
