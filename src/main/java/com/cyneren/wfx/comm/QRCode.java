/*
 * Draws QR codes with ZXing: the encoder builds a module matrix at the requested size, and each
 * cell becomes a black or white pixel in an ARGB bitmap.
 */
package com.cyneren.wfx.comm;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片 (ZXing)
 */
public class QRCode {

    /**
     * 默认边长 (px)
     */
    private static final int DEFAULT_SIZE = 500;

    /**
     * A square of DEFAULT_SIZE pixels on each side.
     */
    public static Bitmap createQRCode(String content) {
        return create2DCode(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * Black-on-white QR code of the given size; null when the content cannot be encoded.
     */
    public static Bitmap create2DCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets Chinese text be encoded and read back correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A 1-module quiet zone keeps the code close to the bitmap edges.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the matrix to width x height itself, so the matrix can be read
            // pixel for pixel below.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The pixel array is row-major: the pixel at (x, y) is at y * width + x; for example, (3,
        // 2) at width 500 is at index 1003.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
