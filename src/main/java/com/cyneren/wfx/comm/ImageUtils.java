package com.cyneren.wfx.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、缩略图、保存
 */
public class ImageUtils {

    /**
     * JPEG-compresses the bitmap, lowering the quality in steps of 10 until it fits in maxKb
     * kilobytes (or the quality reaches 10). Null for a null bitmap.
     */
    public static ByteArrayOutputStream CompressBitmapToOutputStream(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The limit is maxKb * 1024 bytes. Quality steps 100, 90, ... down to 10, so there are at
        // most 10 compressions, and the result can still be over the limit.
        while (baos.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // Drops the previous attempt's bytes before the next compression.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }

    /**
     * Writes the compressed bytes to path and returns that file.
     */
    public static File cQuality(ByteArrayOutputStream baos, String path) throws IOException {
        File file = new File(path);
        // Overwrites any file already at path. The parent directory must already exist.
        FileOutputStream out = new FileOutputStream(file);
        try {
            baos.writeTo(out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    public static Bitmap getBitmapFromPath(String path) {
        // Decodes at full size; returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 缩略图: centre-cropped to width x height.
     */
    public static Bitmap getBitmapThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * JPEG bytes of the bitmap as one-line base64.
     */
    public static String bitmaptoBase64String(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap must be non-null. The quality is fixed at 100, with no size limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Lays the view out at width x height, draws it and saves the picture as JPEG to path.
     */
    public static void saveLocalViewToFile(View view, int width, int height, String path) {
        // EXACTLY specs force the view to width x height, so a view that is not on screen can
        // still be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Utils.getBitmapFromView(view);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            cQuality(baos, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled even when the write failed; a write error is only logged.
        bitmap.recycle();
    }
}
