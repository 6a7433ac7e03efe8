/*
 * Encodes text with ZXing's QRCodeWriter into a bit matrix, paints each module black or white into
 * an ARGB bitmap, and can overlay a logo at the centre.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/** Makes QR-code images. */
public class ImageUrlUtils {
    /**
     * A width x height QR code of content, with logo drawn in the middle when one is given; null
     * when the content cannot be encoded.
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap logo) {
        BitMatrix matrix;
        try {
            // The UTF-8 hint lets text that is not ASCII be encoded.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException | IllegalArgumentException e) {
            // Both an encoding failure and rejected arguments give null, so callers must check the
            // result.
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: pixel (x, y) sits at y * width + x, which matches the stride
                // passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Centres the logo at its own size: a 100 px logo on a 400 px code starts at 150.
            new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
