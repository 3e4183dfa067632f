/*
 * Holds a list of flat supplier entries and a separate count. Unlike the other list beans here,
 * each entry has no nested objects, only strings and ints. Accessors store or return fields
 * directly, and count is not tied to the list's size.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class SuppliersSearch {

    /**
     * Null until setSupplier_arr runs; the getter returns that same list object.
     */
    private List<Supplier_arrEntity> supplier_arr;
    private int count;

    public void setSupplier_arr(List<Supplier_arrEntity> supplier_arr) {
        this.supplier_arr = supplier_arr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Supplier_arrEntity> getSupplier_arr() {
        return supplier_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * Non-static inner class, created as search.new Supplier_arrEntity(). Its ints default to 0
     * and its strings to null.
     */
    public class Supplier_arrEntity {
        private String supplier_id;
        private String apply_b_type;
        /**
         * Field, setter and getter all use the spelling suppleir_title, so callers read the value
         * through getSuppleir_title. This class has no getSupplier_title.
         */
        private String suppleir_title;
        private String pic_path;
        private String supplier_banner;
        private int cid;
        private String desc;
        private String bulletin;
        /**
         * verified and authenticated are separate ints, both 0 when unset, and this class sets
         * neither from the other.
         */
        private int verified;
        private int authenticated;
        private int created_at;
        private int updated_at;
        private String nick;

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setApply_b_type(String apply_b_type) {
            this.apply_b_type = apply_b_type;
        }

        public void setSuppleir_title(String suppleir_title) {
            this.suppleir_title = suppleir_title;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public void setSupplier_banner(String supplier_banner) {
            this.supplier_banner = supplier_banner;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setBulletin(String bulletin) {
            this.bulletin = bulletin;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        public void setAuthenticated(int authenticated) {
            this.authenticated = authenticated;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getApply_b_type() {
            return apply_b_type;
        }

        public String getSuppleir_title() {
            return suppleir_title;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getSupplier_banner() {
            return supplier_banner;
        }

        public int getCid() {
            return cid;
        }

        public String getDesc() {
            return desc;
        }

        public String getBulletin() {
            return bulletin;
        }

        public int getVerified() {
            return verified;
        }

        public int getAuthenticated() {
            return authenticated;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getNick() {
            return nick;
        }
    }
}
