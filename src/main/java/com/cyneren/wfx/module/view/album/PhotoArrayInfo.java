package com.cyneren.wfx.module.view.album;

/**
 * A photo picked for a new post: local file, uploaded url and pixel size.
 */
public class PhotoArrayInfo {
    public String filename;
    public String url;
    /**
     * These are pixels. They stay 0 until assigned through the public fields, as there are no
     * setters.
     */
    public int width;
    public int height;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }
}
