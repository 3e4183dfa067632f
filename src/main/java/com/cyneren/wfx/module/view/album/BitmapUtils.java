/*
 * Helpers for picked photos: read an image's pixel size without decoding its pixels, read the EXIF
 * rotation, rotate a bitmap, and save a bitmap through ImageUtils. The angle from getBitmapDegree
 * is in the form rotateBitmapByDegree takes.
 */
package com.cyneren.wfx.module.view.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cyneren.wfx.comm.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 图片尺寸、旋转角度、保存
 */
public class BitmapUtils {

    /**
     * 图片尺寸 {width, height}, read without decoding the pixels.
     */
    public static int[] getImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the file is missing or cannot be decoded, BitmapFactory leaves outWidth and
        // outHeight at -1, so callers get {-1, -1}.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 照片的旋转角度 (EXIF), 0 when unknown.
     */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall through to 0, so mirrored photos get no
            // correction.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the rotated pixels; createBitmap can return the source itself when
        // nothing changes, such as at 0 degrees.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was made; after this call callers must use
        // only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Saves the bitmap as JPEG to file, compressed to at most maxKb kilobytes; null on failure.
     */
    public static File bitmap2File(File file, Bitmap bitmap, int maxKb) {
        try {
            // The bitmap and maxKb go to ImageUtils.CompressBitmapToOutputStream and its result
            // with the file's path to ImageUtils.cQuality, whose File is returned; an IOException
            // from either step yields null.
            return ImageUtils.cQuality(ImageUtils.CompressBitmapToOutputStream(bitmap, maxKb), file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
