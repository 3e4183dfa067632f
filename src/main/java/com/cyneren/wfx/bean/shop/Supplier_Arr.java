/*
 * Holds one supplier's profile as public fields, each mirrored by a getter and setter, along with
 * its product list, its info object and its teams. Most setters return this so calls can be
 * chained, e.g. new Supplier_Arr().setSupplier_id(a).setSupplier_title(b). setNew_product_count is
 * the one setter that returns void, so it ends a chain. Getters and direct field access read the
 * same field, and the list setters keep the reference passed in. Because the class is
 * Serializable, product_arr, info and supplier_teams are written out together with the supplier.
 */
package com.cyneren.wfx.bean.shop;

import java.io.Serializable;
import java.util.List;

public class Supplier_Arr implements Serializable {

    /**
     * Fixed so that serialized suppliers stay readable after fields here are added or removed;
     * changing the value makes previously written instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4843464767363307183L;
    public  int cid;
    public  String id;
    public  String passport_id;
    public  String supplier_id;
    public  String supplier_title;
    public  String type;
    public  String logo;
    public  String desc;
    public  String bulletin;
    public  String nick;
    public  String supplier_banner;
    public  String share_title;
    public  String share_url;
    public  String share_desc;
    public  String pic_path;
    public  String source;
    public  String spm;
    /**
     * created_at and updated_at are longs that their accessors store and return unchanged, with no
     * unit conversion applied here.
     */
    public  long created_at;
    public  long updated_at;
    public  String location;
    /**
     * authenticated and enable_qq are ints with no range check in their setters, so any int value
     * is stored as given.
     */
    public  int authenticated;
    public  int enable_qq;
    public  String split_rule;
    public  int split_cycle;
    public  String chat_supplier_type;
    public  String chat_supplier_title;
    public  String chat_pic_path;
    public  int product_count;
    public  String apply_b_type;
    public  int follow_count;
    public  int bshop_count;
    /**
     * product_new and new_product_count are separate fields with separate accessors, so setting
     * one never changes the other; the explicit 0 matches the int default.
     */
    public  int product_new = 0;
    public int new_product_count = 0;

    /**
     * click_url is the only private profile value, so these accessors are the only way outside
     * code reaches it; like most setters here, the setter returns this.
     */
    public String getClick_url() {
        return click_url;
    }

    public Supplier_Arr setClick_url(String click_url) {
        this.click_url = click_url;
        return this;
    }

    private String click_url;
    /**
     * Serializing a supplier throws NotSerializableException if info, product_arr or any of its
     * elements is non-null and of a class that is not Serializable.
     */
    public Info info;
    public int credit_level;
    /**
     * url and click_url are independent fields, and nothing here derives one from the other.
     */
    public  String url;
    public String auth_type;
    public String official_team_id;
    public List<Product_Arr> product_arr;
    /**
     * SupplierTeams implements Serializable, so teams in this list are serialized along with the
     * whole supplier.
     */
    public  List<SupplierTeams> supplier_teams;



    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or
     * renaming team_name or team_id changes it and breaks reading teams written earlier.
     */
    public static class SupplierTeams implements Serializable {

        public String team_name;
        public String team_id;

    }
    public String getChat_pic_path() {
        return chat_pic_path;
    }

    public Supplier_Arr setChat_pic_path(String chat_pic_path) {
        this.chat_pic_path = chat_pic_path;
        return this;
    }

    public String getChat_supplier_title() {
        return chat_supplier_title;
    }

    public Supplier_Arr setChat_supplier_title(String chat_supplier_title) {
        this.chat_supplier_title = chat_supplier_title;
        return this;
    }

    public String getSupplier_id() {
        return supplier_id;
    }
    public int getNew_product_count() {
        return new_product_count;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot appear in the middle of a setter
     * chain.
     */
    public void setNew_product_count(int new_product_count) {
        this.new_product_count = new_product_count;
    }

    public Supplier_Arr setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public Supplier_Arr setPassport_id(String passport_id) {
        this.passport_id = passport_id;
        return this;
    }

    public String getSupplier_title() {
        return supplier_title;
    }

    public Supplier_Arr setSupplier_title(String supplier_title) {
        this.supplier_title = supplier_title;
        return this;
    }

    public int getCid() {
        return cid;
    }

    public Supplier_Arr setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public Supplier_Arr setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public Supplier_Arr setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getPic_path() {
        return pic_path;
    }

    public Supplier_Arr setPic_path(String pic_path) {
        this.pic_path = pic_path;
        return this;
    }

    public String getBulletin() {
        return bulletin;
    }

    public Supplier_Arr setBulletin(String bulletin) {
        this.bulletin = bulletin;
        return this;
    }

    public String getSource() {
        return source;
    }

    public Supplier_Arr setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSpm() {
        return spm;
    }

    public Supplier_Arr setSpm(String spm) {
        this.spm = spm;
        return this;
    }

    public long getCreated_at() {
        return created_at;
    }

    public Supplier_Arr setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public Supplier_Arr setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public int getEnable_qq() {
        return enable_qq;
    }

    public Supplier_Arr setEnable_qq(int enable_qq) {
        this.enable_qq = enable_qq;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public Supplier_Arr setLocation(String location) {
        this.location = location;
        return this;
    }

    public int getAuthenticated() {
        return authenticated;
    }

    public Supplier_Arr setAuthenticated(int authenticated) {
        this.authenticated = authenticated;
        return this;
    }

    public String getSupplier_banner() {
        return supplier_banner;
    }

    public Supplier_Arr setSupplier_banner(String supplier_banner) {
        this.supplier_banner = supplier_banner;
        return this;
    }

    public String getSplit_rule() {
        return split_rule;
    }

    public Supplier_Arr setSplit_rule(String split_rule) {
        this.split_rule = split_rule;
        return this;
    }

    public int getSplit_cycle() {
        return split_cycle;
    }

    public Supplier_Arr setSplit_cycle(int split_cycle) {
        this.split_cycle = split_cycle;
        return this;
    }

    public String getApply_b_type() {
        return apply_b_type;
    }

    public Supplier_Arr setApply_b_type(String apply_b_type) {
        this.apply_b_type = apply_b_type;
        return this;
    }

    public List<Product_Arr> getProduct_arr() {
        return product_arr;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getProduct_arr and in serialized output.
     */
    public Supplier_Arr setProduct_arr(List<Product_Arr> product_arr) {
        this.product_arr = product_arr;
        return this;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Replaces the info reference outright; passing null clears it, and getInfo then returns null.
     */
    public Supplier_Arr setInfo(Info info) {
        this.info = info;
        return this;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public Supplier_Arr setFollow_count(int follow_count) {
        this.follow_count = follow_count;
        return this;
    }

    public int getBshop_count() {
        return bshop_count;
    }

    public Supplier_Arr setBshop_count(int bshop_count) {
        this.bshop_count = bshop_count;
        return this;
    }

    public int getProduct_count() {
        return product_count;
    }

    public Supplier_Arr setProduct_count(int product_count) {
        this.product_count = product_count;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Supplier_Arr setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getProduct_new() {
        return product_new;
    }

    public Supplier_Arr setProduct_new(int product_new) {
        this.product_new = product_new;
        return this;
    }

    public String getChat_supplier_type() {
        return chat_supplier_type;
    }

    public Supplier_Arr setChat_supplier_type(String chat_supplier_type) {
        this.chat_supplier_type = chat_supplier_type;
        return this;
    }

}
