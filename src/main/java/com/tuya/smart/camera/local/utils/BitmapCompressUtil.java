/*
 * Downscales image files with BitmapFactory, returning a bitmap or writing JPEG output at quality
 * 60. Each method first decodes only the bounds to read the source size, then sets inSampleSize so
 * the full decode loads a smaller bitmap, and only then decodes pixels. getImageThumbnail sizes
 * against a target box, while compress takes its sample size from computeSize's fixed size bands.
 */
package com.tuya.smart.camera.local.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressUtil {

    /**
     * The sample ratio is the smaller of the two axis ratios, so neither side falls below the
     * target: 1000x500 into 320x180 gives hRatio 2, wRatio 3, ratio 2. extractThumbnail then
     * center-crops to exactly width x height and recycles the intermediate bitmap.
     */
    private Bitmap getImageThumbnail(String fileUrl, int width, int height) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUrl, options);

        options.inJustDecodeBounds = false;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int hRatio = outHeight / height;
        int wRatio = outWidth / width;
        int ratio;
        if (hRatio < wRatio) {
            ratio = hRatio;
        } else {
            ratio = wRatio;
        }
        // Integer division gives 0 when the source is smaller than the target on an axis, and
        // inSampleSize needs at least 1.
        if (ratio <= 0) {
            ratio = 1;
        }
        options.inSampleSize = ratio;
        bitmap = BitmapFactory.decodeFile(fileUrl, options);
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Empty paths return with no output, and a non-positive maxWidth or maxHeight skips scaling so
     * the image decodes at full size. Example: 1920x1080 with a 320x180 box gives ratio 6.
     */
    public static void getImageThumbnail(String srcFile, String dstFile, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap;
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(dstFile)) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile, opts);
        opts.inJustDecodeBounds = false;
        int ratio = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            int outHeight = opts.outHeight;
            int outWidth = opts.outWidth;
            int hRatio = outHeight / maxHeight;
            int wRatio = outWidth / maxWidth;

            if (hRatio < wRatio) {
                ratio = hRatio;
            } else {
                ratio = wRatio;
            }
            if (ratio <= 0) {
                ratio = 1;
            }
        }

        opts.inSampleSize = ratio;
        bitmap = BitmapFactory.decodeFile(srcFile, opts);
        // Encodes to memory first, then writes the bytes in one call; the bitmap is recycled right
        // after encoding because only the bytes are needed from then on.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        bitmap.recycle();
        FileOutputStream fos = new FileOutputStream(dstFile);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
        baos.close();
    }

    private void compress(String srcFile, String dstFile) throws IOException {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile, options);
        options.inJustDecodeBounds = false;
        int be = computeSize(options.outWidth, options.outHeight);
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(srcFile, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        bitmap.recycle();
        FileOutputStream fos = new FileOutputStream(dstFile);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
        baos.close();
    }

    /**
     * Picks inSampleSize from the aspect ratio and the long side, after rounding odd sides up by
     * one. Example: 3000x2000 has scale 0.667 and long side 3000, inside [1664, 4990), so it
     * returns 2; 1920x1080 has scale exactly 0.5625, takes the second band and gets 1920/1280 = 1.
     */
    private int computeSize(int srcWidth, int srcHeight) {
        int width = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        int height = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // Very elongated images divide the long side by 1280 stretched by 1/scale: 4000x1000
            // has scale 0.25, so 4000/5120 = 0.78, and the ceiling gives 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }
}
