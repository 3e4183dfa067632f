/*
 * Holds three extension-to-MIME maps, filled once in the static block, which FileModelController
 * searches by value to tell audio, video and image files apart.
 */
package com.cyneren.wfx.comm.rongcloud;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件扩展名 -> MIME 类型
 */
public class FileTypeTable {

    /**
     * The maps are public and mutable, so entries added elsewhere change what
     * getMediaFileTypeFromMIME recognises.
     */
    public static final Map<String, String> imageMimeTypeMap = new HashMap<String, String>();
    public static final Map<String, String> videoMimeTypeMap = new HashMap<String, String>();
    public static final Map<String, String> audioMimeTypeMap = new HashMap<String, String>();

    static {
        imageMimeTypeMap.put("png", "image/png");
        imageMimeTypeMap.put("jpg", "image/jpeg");
        imageMimeTypeMap.put("jpeg", "image/jpeg");
        imageMimeTypeMap.put("gif", "image/gif");

        videoMimeTypeMap.put("mp4", "video/mp4");
        videoMimeTypeMap.put("3gp", "video/3gpp");

        audioMimeTypeMap.put("mp3", "audio/mpeg");
        audioMimeTypeMap.put("amr", "audio/amr");
    }
}
