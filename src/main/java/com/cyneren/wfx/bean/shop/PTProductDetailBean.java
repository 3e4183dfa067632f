/*
 * Holds one pt product's settings (ids, title, time bounds, join and buy limits, first discount,
 * reminder texts) plus two SKU lists and the base ProductBean. fastjson fills sku_arr and product
 * when parsing but leaves them out of output, while pt_sku, a list of CreateSku pairs, is written.
 * A bean parsed with both lists therefore carries only pt_sku when written back out. Every setter
 * returns this for chaining, and the class does no validation.
 */
package com.cyneren.wfx.bean.shop;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.product.ProductBean;

import java.io.Serializable;
import java.util.List;

public class PTProductDetailBean extends BaseData {

    /**
     * Marked serialize = false only, so the list is filled when JSON is parsed but dropped when
     * the bean is written; toJSONString of a bean with two sku_arr entries and one pt_sku entry
     * shows only pt_sku.
     */
    @JSONField(serialize = false)
    private List<PSkuBean> sku_arr;

    // 创建拼团的json
    private List<CreateSku> pt_sku;

    /**
     * Same one-way rule as sku_arr: read in, never written out.
     */
    @JSONField(serialize = false)
    private ProductBean product;

    private String pt_product_id;

    private String product_id;

    private String ori_product_id;

    private String supplier_id;

    private String shop_id;

    private String title;

    private String team_id;

    private int buy_limit;// 购买限额

    private String succ_reminder;
    private String succ_qr_code;
    /**
     * Plain longs; their setters return this, and nothing here makes start come before end.
     */
    private long start_time;
    private long end_time;
    private int join_num;// 成团人数
    private int allow_collect;// 是否允许自己团
    /**
     * A float, stored and returned unchanged with no range check.
     */
    private float first_discount;
    private String shop_type;

    public String getPt_product_id() {
        return pt_product_id;
    }

    public PTProductDetailBean setPt_product_id(String pt_product_id) {
        this.pt_product_id = pt_product_id;
        return this;
    }

    public float getFirst_discount() {
        return first_discount;
    }

    public PTProductDetailBean setFirst_discount(float first_discount) {
        this.first_discount = first_discount;
        return this;
    }

    public String getShop_type() {
        return shop_type;
    }

    public PTProductDetailBean setShop_type(String shop_type) {
        this.shop_type = shop_type;
        return this;
    }

    public String getProduct_id() {
        return product_id;
    }

    public PTProductDetailBean setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public String getOri_product_id() {
        return ori_product_id;
    }

    public PTProductDetailBean setOri_product_id(String ori_product_id) {
        this.ori_product_id = ori_product_id;
        return this;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public PTProductDetailBean setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public PTProductDetailBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public String getShop_id() {
        return shop_id;
    }

    public PTProductDetailBean setShop_id(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    public int getBuy_limit() {
        return buy_limit;
    }

    public PTProductDetailBean setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
        return this;
    }

    /**
     * These setters sit apart from their getters, which come after getPt_sku; both groups read and
     * write the same fields.
     */
    public PTProductDetailBean setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public PTProductDetailBean setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public PTProductDetailBean setJoin_num(int join_num) {
        this.join_num = join_num;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PTProductDetailBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public PTProductDetailBean setAllow_collect(int allow_collect) {
        this.allow_collect = allow_collect;
        return this;
    }

    public List<PSkuBean> getSku_arr() {
        return sku_arr;
    }

    public PTProductDetailBean setSku_arr(List<PSkuBean> sku_arr) {
        this.sku_arr = sku_arr;
        return this;
    }

    public ProductBean getProduct() {
        return product;
    }

    public PTProductDetailBean setProduct(ProductBean product) {
        this.product = product;
        return this;
    }

    public String getSucc_reminder() {
        return succ_reminder;
    }

    public PTProductDetailBean setSucc_reminder(String succ_reminder) {
        this.succ_reminder = succ_reminder;
        return this;
    }

    public String getSucc_qr_code() {
        return succ_qr_code;
    }

    public PTProductDetailBean setSucc_qr_code(String succ_qr_code) {
        this.succ_qr_code = succ_qr_code;
        return this;
    }

    public List<CreateSku> getPt_sku() {
        return pt_sku;
    }

    public PTProductDetailBean setPt_sku(List<CreateSku> pt_sku) {
        this.pt_sku = pt_sku;
        return this;
    }

    public int getAllow_collect() {
        return allow_collect;
    }

    public int getJoin_num() {
        return join_num;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * A Serializable pair of public string fields, sku_id and price. The fixed serialVersionUID
     * keeps its Java serialized form stable as long as those fields stay the same. The same type
     * fills pt_sku here and sku_arr in HttpCreateGroupBuyBean.
     */
    public static class CreateSku implements Serializable{
        private static final long serialVersionUID = -2367773114818474243L;
        public String sku_id;
        public String price;
    }
}
