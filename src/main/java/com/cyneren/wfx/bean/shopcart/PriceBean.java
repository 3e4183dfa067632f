/*
 * Carries a cart entry's prices as strings on top of BaseData; nothing here parses, formats or
 * checks them, so each getter returns exactly the string that was set, or null if none was set.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

public class PriceBean extends BaseData {

    private String price;
    private String original_price;
    /**
     * total_price is stored on its own and is not computed from price or any other field here.
     */
    private String total_price;
    private String suggested_price;
    private String vip_price;
    private String bulk_price;
    private String discount_price;


    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getSuggested_price() {
        return suggested_price;
    }

    public void setSuggested_price(String suggested_price) {
        this.suggested_price = suggested_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    /**
     * setVip_price and setBulk_price return this and can be chained, e.g.
     * bean.setVip_price(v).setBulk_price(b); every other setter here returns void.
     */
    public PriceBean setVip_price(String vip_price) {
        this.vip_price = vip_price;
        return this;
    }

    public String getBulk_price() {
        return bulk_price;
    }

    public PriceBean setBulk_price(String bulk_price) {
        this.bulk_price = bulk_price;
        return this;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }
}
