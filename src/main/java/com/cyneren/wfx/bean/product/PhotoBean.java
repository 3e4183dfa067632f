/*
 * Describes one product photo on top of BaseData: its url, width and height, position, mark, photo
 * and product ids, and created_at and updated_at ints, with a plain getter and setter per field.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

public class PhotoBean extends BaseData {

    /**
     * Defaults to 0 when never set, the same as a photo set to position 0.
     */
    private int position;
    private int updated_at;
    /**
     * Width and height are ints, 0 until set; a ratio needs a zero check and a cast, since 800 /
     * 600 gives 1 in int division.
     */
    private int height;
    private String product_id;
    private int width;
    private int created_at;
    private String mark;
    /**
     * An int, while product_id is a String.
     */
    private int photo_id;
    private String url;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public int getHeight() {
        return height;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getWidth() {
        return width;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getMark() {
        return mark;
    }

    public int getPhoto_id() {
        return photo_id;
    }

    public String getUrl() {
        return url;
    }
}
