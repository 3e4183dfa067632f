/*
 * Holds one page of customer search results as a count plus a list of customer records, each a
 * flat set of strings and ints. Every accessor only stores or returns its field. The count is
 * never checked against the list size, and lists are shared by reference and stay null until set.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class CustomerSearch {

    /**
     * Reads 0 until set and may differ from sc_arr's size, since nothing compares them.
     */
    private int count;
    private List<ScArrEntity> sc_arr;

    public void setCount(int count) {
        this.count = count;
    }

    public void setSc_arr(List<ScArrEntity> sc_arr) {
        this.sc_arr = sc_arr;
    }

    public int getCount() {
        return count;
    }

    public List<ScArrEntity> getSc_arr() {
        return sc_arr;
    }

    /**
     * One customer record; being static nested, it can be created without a CustomerSearch
     * instance.
     */
    public static class ScArrEntity {
        /**
         * birthday, created_at and updated_at are ints, so they read 0 when unset and cannot
         * exceed 2147483647.
         */
        private int birthday;
        private String shop_id;
        private String nickname;
        private String truename;
        /**
         * total_spent is an int here, while the order beans in this package keep prices as
         * strings, so values moved between them need converting.
         */
        private int total_spent;
        private int orders_count;
        private int updated_at;
        private int address_count;
        private String email;
        /**
         * mobile_checked and gender are plain ints, 0 when unset, with no range check on set.
         */
        private int mobile_checked;
        private int gender;
        private int created_at;
        /**
         * Declared with a wildcard element type, so readers get elements only as Object and the
         * list returned by getAddress_arr accepts no additions except null; address_count is kept
         * apart and is never compared with this list's size.
         */
        private List<?> address_arr;
        /**
         * customer_id and passport_id are separate strings; nothing here ties one to the other.
         */
        private String customer_id;
        private String passport_id;
        private String mobile;

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setTotal_spent(int total_spent) {
            this.total_spent = total_spent;
        }

        public void setOrders_count(int orders_count) {
            this.orders_count = orders_count;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setAddress_count(int address_count) {
            this.address_count = address_count;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile_checked(int mobile_checked) {
            this.mobile_checked = mobile_checked;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setAddress_arr(List<?> address_arr) {
            this.address_arr = address_arr;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getBirthday() {
            return birthday;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTruename() {
            return truename;
        }

        public int getTotal_spent() {
            return total_spent;
        }

        public int getOrders_count() {
            return orders_count;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getAddress_count() {
            return address_count;
        }

        public String getEmail() {
            return email;
        }

        public int getMobile_checked() {
            return mobile_checked;
        }

        public int getGender() {
            return gender;
        }

        public int getCreated_at() {
            return created_at;
        }

        public List<?> getAddress_arr() {
            return address_arr;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
