/*
 * Gathers supplier, passport, shop, team and product ids, a temporary product id, a description,
 * an audio url, a duration and a list of HttpProSku entries. Fields are private behind getters and
 * setters; only setTeam_id returns this, so the other setters cannot be chained.
 */
package com.cyneren.wfx.bean.product;

import java.util.List;

public class HttpCreateProductBean {
    private String supplier_id;
    public String getSupplier_id() {
        return supplier_id;
    }
    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }



    private String passport_id;

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    private String shop_id;
    private String product_id;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }


    private String audio_url;
    private String desc;
    private String team_id;

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }




    /**
     * Kept apart from product_id, so a bean can carry both ids at once.
     */
    private String tmp_product_id;

    public String getTmp_product_id() {
        return tmp_product_id;
    }

    public void setTmp_product_id(String tmp_product_id) {
        this.tmp_product_id = tmp_product_id;
    }

    /**
     * Stored as a String, not a number, like audio_url beside it.
     */
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Null until setSku_arr runs; the caller's list is stored without copying.
     */
    private List<HttpProSku> sku_arr;

    public List<HttpProSku> getSku_arr() {
        return sku_arr;
    }

    public void setSku_arr(List<HttpProSku> sku_arr) {
        this.sku_arr = sku_arr;
    }

    public String getTeam_id() {
        return team_id;
    }

    /**
     * The one fluent setter here: it returns this, while the other setters return void.
     */
    public HttpCreateProductBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }


}
