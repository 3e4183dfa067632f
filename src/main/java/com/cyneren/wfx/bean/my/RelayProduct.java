/*
 * Holds a forwarded product's title, price and image as strings. The price stays text, so
 * arithmetic needs a parse first.
 */
package com.cyneren.wfx.bean.my;

/**
 * 转发的商品 (forward_arr 的 f_data).
 */
public class RelayProduct {

    private String title;
    private String price;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
