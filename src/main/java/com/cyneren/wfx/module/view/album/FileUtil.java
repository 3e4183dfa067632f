/*
 * Creates a file together with any missing parent folders, or deletes a path through the shared
 * FileUtils helper.
 */
package com.cyneren.wfx.module.view.album;

import com.jalvador.comm.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件创建/删除
 */
public class FileUtil {

    /**
     * Creates the file and its folders; true when the file exists afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        // getParentFile is null for a bare name, which is then created relative to the working
        // directory.
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; if the folders cannot be made, createNewFile throws
            // and false is returned.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteFile(String path) {
        FileUtils.deleteFile(new File(path));
    }
}
