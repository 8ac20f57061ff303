/*
 * Process-wide static sizes, zero until set; every reader sees the latest assignment.
 */
package unnamed;

/**
 * 侦测区域页的画面尺寸（像素）：显示区域与画面本身
 */
public class ScreenSize {
    public static int WIDTH;
    public static int HEIGHT;
    public static int NATIVE_WIDTH;
    public static int NATIVE_HEIGHT;
}
