/*
 * Collects the settings of a group buy: product, supplier, shop and team ids, a title, start and
 * end times, join and buy limits, a first discount, success reminder texts and per-SKU prices in
 * sku_arr. Every setter returns this, so a request can be filled in one chain, e.g. new
 * HttpCreateGroupBuyBean().setTitle(t).setJoin_num(3).setSku_arr(list). It holds no logic and
 * checks no values. The same fields appear on PTProductDetailBean, where the CreateSku entries
 * kept here in sku_arr are held in pt_sku.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class HttpCreateGroupBuyBean {
    private String title;
    private String supplier_id;
    private String shop_id;

    private String product_id;
    private String team_id;

    private String pt_product_id;
    private String shop_type;
    /**
     * Plain int with no range check; 0 or a negative value passes through like any other.
     */
    private int buy_limit;// 购买限额
    private String succ_reminder;
    private String succ_qr_code;
    /**
     * A float, so a value such as 0.1 is stored only approximately.
     */
    private float first_discount;


    /**
     * Both times are plain longs passed through unchanged; the caller must keep start before end,
     * since nothing here orders them.
     */
    private long start_time;
    private long end_time;
    private int join_num;// 成团人数
    private int allow_collect;// 是否允许自己团
    /**
     * Each CreateSku pairs a sku_id with a price string; the list reference is stored as given, so
     * later changes to that list show through this bean.
     */
    private List<PTProductDetailBean.CreateSku> sku_arr;

    public String getPt_product_id() {
        return pt_product_id;
    }

    public HttpCreateGroupBuyBean setPt_product_id(String pt_product_id) {
        this.pt_product_id = pt_product_id;
        return this;
    }

    public String getProduct_id() {
        return product_id;
    }

    public HttpCreateGroupBuyBean setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public HttpCreateGroupBuyBean setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public HttpCreateGroupBuyBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public String getShop_id() {
        return shop_id;
    }

    public HttpCreateGroupBuyBean setShop_id(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    public String getShop_type() {
        return shop_type;
    }

    public HttpCreateGroupBuyBean setShop_type(String shop_type) {
        this.shop_type = shop_type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HttpCreateGroupBuyBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getStart_time() {
        return start_time;
    }

    public HttpCreateGroupBuyBean setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public long getEnd_time() {
        return end_time;
    }

    public HttpCreateGroupBuyBean setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public int getJoin_num() {
        return join_num;
    }

    public HttpCreateGroupBuyBean setJoin_num(int join_num) {
        this.join_num = join_num;
        return this;
    }

    public int getAllow_collect() {
        return allow_collect;
    }

    public HttpCreateGroupBuyBean setAllow_collect(int allow_collect) {
        this.allow_collect = allow_collect;
        return this;
    }

    public float  getFirst_discount() {
        return first_discount;
    }

    public HttpCreateGroupBuyBean setFirst_discount(float first_discount) {
        this.first_discount = first_discount;
        return this;
    }

    public int getBuy_limit() {
        return buy_limit;
    }

    public HttpCreateGroupBuyBean setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
        return this;
    }

    public List<PTProductDetailBean.CreateSku> getSku_arr() {
        return sku_arr;
    }

    public HttpCreateGroupBuyBean setSku_arr(List<PTProductDetailBean.CreateSku> sku_arr) {
        this.sku_arr = sku_arr;
        return this;
    }

    public String getSucc_reminder() {
        return succ_reminder;
    }

    public HttpCreateGroupBuyBean setSucc_reminder(String succ_reminder) {
        this.succ_reminder = succ_reminder;
        return this;
    }

    public String getSucc_qr_code() {
        return succ_qr_code;
    }

    public HttpCreateGroupBuyBean setSucc_qr_code(String succ_qr_code) {
        this.succ_qr_code = succ_qr_code;
        return this;
    }
}
