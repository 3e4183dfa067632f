/*
 * Holds the full detail of one product on top of BaseData: ids, titles, share text, prices, stock,
 * sales and counts, html bodies, supplier and team info, and lists of options, SKUs and photos
 * plus a bulk rule. Every field is public, and the getters and setters read and write those same
 * fields, so both routes see one state. Most setters return void; only the share title, share
 * description, forward count and url setters return this for chaining.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class ProductBean extends BaseData {
    /**
     * Ids are Strings; getProduct_id and setProduct_id read and write this same public field.
     */
    public String product_id;
    public String supplier_id;
    public String title;
    public String product_category;
    public String share_title;
    public String share_desc;
    /**
     * All price fields are Strings, so comparing or summing them needs parsing; as text, "10.00"
     * sorts before "9.90" because '1' comes before '9'.
     */
    public String min_retail_price;
    public String retail_price;
    public String suggested_price;
    /**
     * quantity and sell_count are text too; a numeric check such as stock above 0 needs parsing
     * first.
     */
    public String quantity;
    public String brand;
    public String vendor;
    public String created_at;
    public String url;
    public String updated_at;
    public String sell_count;
    public String img;
    public String body_html;
    public String forward_count;
    /**
     * Nested Supplier object; null when no supplier info was set.
     */
    public Supplier supplier_info;
    public String product_type;
    public String published;
    public String quantity_setting;
    public String has_showcase;
    public String like_total;
    public String vip_price;
    public String commission;
    public String is_promoted;
    public String yl_desc;
    public String max_retail_price;
    public String yl_body;
    /**
     * The three lists are null until set, and their setters store the caller's list without
     * copying.
     */
    public List<ProductOptionArr> product_option_arr;
    public List<SkuBean> sku_arr;
    public List<PhotoBean> photo_arr;
    /**
     * A Bulk_ruleEntity whose rule entries must be created through an instance of it, since
     * Rule_arrEntity is an inner class.
     */
    public Bulk_ruleEntity bulk_rule;

    public TeamInfo team_info;
    /**
     * Static nested and Serializable, so it can be created and serialized without a ProductBean.
     */
    public static class TeamInfo implements Serializable {
        public String team_id;
        public String team_name;
    }

    /**
     * 支持福利相关
     */
    public int has_vouchers;
    /**
     * Plain ints with no accessors, read and written directly as public fields.
     */
    public int encourage_avilable;
    public int voucher_avilable;
    public int has_encourages;

    /**
     * Carries only supplier_title; static nested and Serializable like TeamInfo.
     */
    public static class Supplier implements Serializable {
        public String supplier_title;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getMin_retail_price() {
        return min_retail_price;
    }

    public void setMin_retail_price(String min_retail_price) {
        this.min_retail_price = min_retail_price;
    }

    public String getShare_title() {
        return share_title;
    }

    /**
     * Returns this so share fields can be set in one chain, e.g.
     * bean.setShare_title(t).setShare_desc(d).
     */
    public ProductBean setShare_title(String share_title) {
        this.share_title = share_title;

        return this;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public ProductBean setShare_desc(String share_desc) {
        this.share_desc = share_desc;

        return this;
    }

    /**
     * Returns the count as text, not a number.
     */
    public String getForward_count() {
        return forward_count;

    }

    public ProductBean setForward_count(String forward_count) {
        this.forward_count = forward_count;

        return this;
    }

    /**
     * Paired with min_retail_price to give a price range; both are stored as given, with no
     * ordering check between them.
     */
    public String getMax_retail_price() {
        return max_retail_price;
    }

    public void setMax_retail_price(String max_retail_price) {
        this.max_retail_price = max_retail_price;
    }

    /**
     * vip_price is another text price; parse it before comparing with retail_price.
     */
    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getSuggested_price() {
        return suggested_price;
    }

    public void setSuggested_price(String suggested_price) {
        this.suggested_price = suggested_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity_setting() {
        return quantity_setting;
    }

    public void setQuantity_setting(String quantity_setting) {
        this.quantity_setting = quantity_setting;
    }

    public String getHas_showcase() {
        return has_showcase;
    }

    public void setHas_showcase(String has_showcase) {
        this.has_showcase = has_showcase;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getBody_html() {
        return body_html;
    }

    public void setBody_html(String body_html) {
        this.body_html = body_html;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * is_promoted, published and has_showcase are Strings rather than booleans, so callers compare
     * text values.
     */
    public String getIs_promoted() {
        return is_promoted;
    }

    public void setIs_promoted(String is_promoted) {
        this.is_promoted = is_promoted;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLike_total() {
        return like_total;
    }

    public void setLike_total(String like_total) {
        this.like_total = like_total;
    }

    public String getYl_body() {
        return yl_body;
    }

    public void setYl_body(String yl_body) {
        this.yl_body = yl_body;
    }

    public String getYl_desc() {
        return yl_desc;
    }

    public void setYl_desc(String yl_desc) {
        this.yl_desc = yl_desc;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public List<ProductOptionArr> getProduct_option_arr() {
        return product_option_arr;
    }

    public void setProduct_option_arr(List<ProductOptionArr> product_option_arr) {
        this.product_option_arr = product_option_arr;
    }

    /**
     * Returns the live list, so changes through it change this product.
     */
    public List<SkuBean> getSku_arr() {
        return sku_arr;
    }

    public void setSku_arr(List<SkuBean> sku_arr) {
        this.sku_arr = sku_arr;
    }

    /**
     * Returns the live photo list, which may be null.
     */
    public List<PhotoBean> getPhoto_arr() {
        return photo_arr;
    }

    public void setPhoto_arr(List<PhotoBean> photo_arr) {
        this.photo_arr = photo_arr;
    }

    /**
     * Stores the rule as given; null clears it.
     */
    public void setBulk_rule(Bulk_ruleEntity bulk_rule) {
        this.bulk_rule = bulk_rule;
    }

    public Bulk_ruleEntity getBulk_rule() {
        return bulk_rule;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Fluent like the share setters, unlike the other setters here.
     */
    public ProductBean setUrl(String url) {
        this.url = url;
        return this;
    }


}
