/*
 * Holds one shop record as plain fields, with a getter and a setter for each and no other logic.
 * The activities here use it only as the response type of the vshop update request's callback.
 */
package com.cyneren.wfx.module.shop.setting;

public class BShopInfoBean {

    /**
     * is_closed and created_at are primitive ints, so a new instance reads 0 for them, while every
     * String field stays null until its setter runs.
     */
    private int is_closed;
    private int created_at;
    private String pic_path;
    private String info;
    private String b_id;
    private String shop_banner;
    private String supplier_id;
    private String title;
    private String passport_id;
    private String desc;
    private String v_shop_id;

    /**
     * Setters store the value as given, with no trimming, validation or null check, so callers
     * decide what an empty or null value means.
     */
    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(int is_closed) {
        this.is_closed = is_closed;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getShop_banner() {
        return shop_banner;
    }

    public void setShop_banner(String shop_banner) {
        this.shop_banner = shop_banner;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getV_shop_id() {
        return v_shop_id;
    }

    public void setV_shop_id(String v_shop_id) {
        this.v_shop_id = v_shop_id;
    }
}
