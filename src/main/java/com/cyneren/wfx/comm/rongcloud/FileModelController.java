/*
 * Sorts a file message's MIME type into audio, video or image using the FileTypeTable maps, and
 * copies files between paths, reporting failure as a boolean rather than an exception.
 */
package com.cyneren.wfx.comm.rongcloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件消息的类型判断和文件复制
 */
public class FileModelController {

    public static final int MEDIA_TYPE_AUDIO = 1005;
    public static final int MEDIA_TYPE_VIDEO = 1006;
    public static final int MEDIA_TYPE_IMAGE = 1007;

    /**
     * MIME 类型 -> 1005 语音, 1006 视频, 1007 图片, 0 其它
     */
    public static int getMediaFileTypeFromMIME(String mime) {
        // Lookup is by value, checked in the order audio, video, image, so jpg and jpeg both
        // resolve through image/jpeg. A null or unlisted type gives 0.
        if (FileTypeTable.audioMimeTypeMap.containsValue(mime)) {
            return MEDIA_TYPE_AUDIO;
        }
        if (FileTypeTable.videoMimeTypeMap.containsValue(mime)) {
            return MEDIA_TYPE_VIDEO;
        }
        if (FileTypeTable.imageMimeTypeMap.containsValue(mime)) {
            return MEDIA_TYPE_IMAGE;
        }
        return 0;
    }

    /**
     * 复制文件, true when it succeeded.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            // An existing file at dstPath is overwritten, and if it cannot be opened the input
            // already opened is still closed in finally.
            out = new FileOutputStream(new File(dstPath));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returned only after the last write, so a failure partway through leaves a partial
            // file at dstPath.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
