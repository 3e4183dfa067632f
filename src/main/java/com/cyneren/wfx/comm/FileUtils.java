/*
 * Renames a file, and copies an image into the system gallery through MediaStore before asking
 * Utils to make it visible to the media library.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件工具 (重命名, 加入系统相册)
 */
public class FileUtils {

    /**
     * 把 dir 下的 oldName 改名为 newName
     */
    public static boolean renameFile(String dir, String oldName, String newName) {
        // renameTo reports failure by returning false, for example when the old file is missing,
        // rather than by throwing.
        return new File(dir, oldName).renameTo(new File(dir, newName));
    }

    /**
     * 把图片加入系统相册并通知媒体库扫描
     */
    public static void insertImageToMediaStore(Context context, File file, String name) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged; the media scan below still runs.
            e.printStackTrace();
        }
        Utils.saveImageToMedia(context, file);
    }
}
