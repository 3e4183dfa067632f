package com.cyneren.wfx.module.view.album;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片存放目录: the app's external pictures folder (internal files folder when there is no
 * external storage).
 */
public class StorageUtil {

    private static File getDir(Context context) {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : context.getFilesDir();
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(getDir(context), fileName).getAbsolutePath();
    }

    /**
     * 创建 fileName 所在的目录
     */
    public static void createFileDir(Context context, String fileName) {
        // fileName may hold subfolders: "a/b.jpg" creates the folder "a". The mkdirs result is
        // ignored.
        new File(getFilePath(context, fileName)).getParentFile().mkdirs();
    }
}
