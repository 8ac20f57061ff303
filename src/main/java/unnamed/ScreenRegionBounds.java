/*
 * Process-wide static edges, zero until assigned; every reader sees the last values written.
 */
package unnamed;

/**
 * 侦测区域页中画面所在的边界（像素）
 */
public class ScreenRegionBounds {
    public static int left;
    public static int top;
    public static int right;
    public static int bottom;
}
