/*
 * Holds one gallery album bucket: id, name, image count, cover image path and a selected flag for
 * the album list. The bucket fields are public as well as having getters and setters, so both ways
 * read the same values.
 */
package com.cyneren.wfx.module.view.album;

/**
 * One photo album (bucket) of the gallery: name, image count and cover image path.
 */
public class AlbumItem {
    private int id;
    public long mBucketId;
    public String mBucketName;
    public int mCount;
    public String mImagePath;
    /**
     * Selection flag for the album list; false until set.
     */
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public void setmBucketId(long mBucketId) {
        this.mBucketId = mBucketId;
    }

    public String getmBucketName() {
        return mBucketName;
    }

    public void setmBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
