/*
 * Renders a string as a square QR code bitmap with ZXing, using UTF-8 and no quiet-zone margin.
 * Modules are drawn opaque black on a transparent background.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码创建工具
 */
public class QrCodeGenerator {

    /**
     * Throws WriterException when ZXing cannot encode the content.
     */
    public static Bitmap createQrBitmap(String code, int codeSize) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        //设置二维码字符编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //设置边框大小
        hints.put(EncodeHintType.MARGIN, 0);
        //生成图形
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE,
                codeSize, codeSize, hints);
        //二维矩阵转为一维像素数组
        int width = matrix.getWidth();
        // Width and height are read from the matrix rather than taken from codeSize, because the
        // matrix can be larger when the code needs more modules than the requested pixels.
        int height = matrix.getHeight();
        // The array starts at 0, which is fully transparent in ARGB_8888, so only set modules are
        // written and the background stays transparent rather than white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The index is row-major, matching the stride of width passed to setPixels;
                    // for example, at width 200 the module at (3,2) lands at index 403.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
