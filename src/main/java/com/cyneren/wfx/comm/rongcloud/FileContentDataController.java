/*
 * Builds the preview text sent with a file message. FileModelController maps the MIME type to a
 * kind: audio files are read whole into base64, and videos and images are shrunk to a thumbnail
 * wrapped as a JPEG data uri. A read failure, a missing bitmap or an unknown type gives null.
 */
package com.cyneren.wfx.comm.rongcloud;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;

import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.comm.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件消息的预览数据
 */
public class FileContentDataController {

    /**
     * Pixel bound for image thumbnails only; video thumbnails use the platform's MINI_KIND size
     * instead.
     */
    private static final int PREVIEW_SIZE = 240;

    /**
     * Audio: the file's bytes as base64. Video and image: a small JPEG thumbnail as a
     * "data:image/jpeg;base64,..." uri, so it can be shown like the other preview uris.
     * Null when there is nothing to show.
     */
    public static String getPreviewBase64(FileModel fileModel) {
        String path = fileModel.getFilePath();
        // Type 0, for a MIME type not listed in FileTypeTable, matches no case and falls through
        // to the final null.
        switch (FileModelController.getMediaFileTypeFromMIME(fileModel.getMediaType())) {
            case FileModelController.MEDIA_TYPE_AUDIO:
                return fileToBase64(path);
            case FileModelController.MEDIA_TYPE_VIDEO:
                // createVideoThumbnail returns null for a file it cannot decode, and thumbnailUri
                // passes that null on.
                return thumbnailUri(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
            case FileModelController.MEDIA_TYPE_IMAGE:
                Bitmap bitmap = ImageUtils.getBitmapFromPath(path);
                return bitmap == null ? null : thumbnailUri(ImageUtils.getBitmapThumbnail(bitmap, PREVIEW_SIZE, PREVIEW_SIZE));
        }
        return null;
    }

    private static String thumbnailUri(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return "data:image/jpeg;base64," + ImageUtils.bitmaptoBase64String(bitmap);
    }

    private static String fileToBase64(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is buffered in memory before encoding, and NO_WRAP keeps the base64
            // on a single line.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
