/*
 * One cart entry: ids, titles, image, a list of label/name props, a price object, quantity, stock
 * and a published flag. An isChecked selection flag is stored alongside these fields. All fields
 * are mutable through plain getters and setters with no checks.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

/**
 * 购物车中的一个 sku (ShoppingCartBean.orders).
 */
public class OrdersBean extends BaseData {

    private String sku_id;
    private String product_id;
    private String team_id;
    private String product_title;
    private String product_type;
    private String sku;
    private String img;
    /**
     * PropsArrBean entries, each giving read access to an inherited label and name.
     */
    private List<PropsArrBean> props_arr;
    private PriceBean price;
    /**
     * A long, while stock is text, so comparing quantity with stock requires parsing stock first.
     */
    private long quantity;
    private String stock;
    /**
     * Kept as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int published;
    //是否选中
    private boolean isChecked;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<PropsArrBean> getProps_arr() {
        return props_arr;
    }

    public void setProps_arr(List<PropsArrBean> props_arr) {
        this.props_arr = props_arr;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    /**
     * Defaults to false, so every entry starts unselected until setIsChecked is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
