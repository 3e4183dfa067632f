/*
 * Static file helpers: recursive delete, writing a Bitmap as PNG into a directory that is created
 * first, and wrapping a path in a File. Delete results are not checked, and write errors are
 * logged rather than thrown.
 */
package com.jalvador.comm;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除文件, 目录连同其中内容一起删除
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; children go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 把图片以 PNG 保存到 dirPath/fileName, 目录不存在时创建
     */
    public static void copy(Context context, Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // PNG ignores the quality argument, so 100 only fills the parameter.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            MLog.printStackTrace(e);
        } finally {
            // Closed in finally so the stream is released even when compress or flush throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    MLog.printStackTrace(e);
                }
            }
        }
    }

    public static File getFile(String path) {
        return new File(path);
    }
}
