/*
 * Holds one page of customers: a count plus a list of customer records, each with its own list of
 * addresses. Data flows downward only, from CustomerList to Sc_arrEntity to Address_arrEntity,
 * through setters and getters that store and return the same references. Both nested classes are
 * non-static inner classes, so an address needs an enclosing customer, which in turn needs an
 * enclosing CustomerList. Serializing an address therefore also writes its customer and the list.
 * Int fields read 0 until set; string and list fields read null.
 */
package com.cyneren.wfx.bean.my;

import java.io.Serializable;
import java.util.List;

public class CustomerList implements Serializable {

    /**
     * Null until setSc_arr runs. count is set on its own and need not match this list's size.
     */
    private List<Sc_arrEntity> sc_arr;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setSc_arr(List<Sc_arrEntity> sc_arr) {
        this.sc_arr = sc_arr;
    }

    public int getCount() {
        return count;
    }

    public List<Sc_arrEntity> getSc_arr() {
        return sc_arr;
    }

    /**
     * One customer. Ids, names and contact details are strings, while timestamps, birthday,
     * gender, totals and flags are ints. An unset int reads 0, which cannot be told apart from a
     * real 0.
     */
    public class Sc_arrEntity implements Serializable {
        private String avatar;
        private String shop_id;
        private String nickname;
        private String customer_id;
        private String truename;
        /**
         * The time fields are plain ints and this class does no date conversion, so callers must
         * know the unit the source used.
         */
        private int updated_at;
        private int created_at;
        /**
         * As an int, total_spent holds whole numbers only and cannot store a fraction such as
         * 10.5. CustomerOrder, by contrast, keeps its prices as strings.
         */
        private int total_spent;
        private int birthday;
        private int gender;
        private String passport_id;
        private int orders_count;
        private String mobile;
        /**
         * An int rather than a boolean, with no value range enforced.
         */
        private int mobile_checked;
        private String email;

        /**
         * Null until setAddress_arr runs; getAddress_arr hands back the stored list itself, so
         * edits through it show on this customer.
         */
        private List<Address_arrEntity> address_arr;

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setTotal_spent(int total_spent) {
            this.total_spent = total_spent;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setOrders_count(int orders_count) {
            this.orders_count = orders_count;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAddress_arr(List<Address_arrEntity> address_arr) {
            this.address_arr = address_arr;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setMobile_checked(int mobile_checked) {
            this.mobile_checked = mobile_checked;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getBirthday() {
            return birthday;
        }

        public int getTotal_spent() {
            return total_spent;
        }

        public String getTruename() {
            return truename;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public int getOrders_count() {
            return orders_count;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getNickname() {
            return nickname;
        }

        public List<Address_arrEntity> getAddress_arr() {
            return address_arr;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getMobile_checked() {
            return mobile_checked;
        }

        public String getEmail() {
            return email;
        }

        /**
         * One address of the enclosing customer. Its customer_id is a separate string, and nothing
         * keeps it equal to the owning Sc_arrEntity's customer_id.
         */
        public class Address_arrEntity implements Serializable {
            private String customer_id;
            private String addr_id;
            /**
             * zip_code_path and zipcode are independent strings; neither is derived from the
             * other.
             */
            private String zip_code_path;
            private String zipcode;
            private String province;
            private String country;
            private String district;
            private String name;
            /**
             * An int with no enforced range. Nothing stops several addresses in one list from
             * carrying the same value.
             */
            private int default_tag;
            private String mobile;
            private int created_at;
            private int updated_at;
            /**
             * address1 and address2 are set independently, and either may stay null.
             */
            private String address1;
            private String address2;
            /**
             * tel and mobile are separate plain strings with no format check.
             */
            private String tel;
            private String city;

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setAddress2(String address2) {
                this.address2 = address2;
            }

            public void setDefault_tag(int default_tag) {
                this.default_tag = default_tag;
            }

            public void setAddress1(String address1) {
                this.address1 = address1;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setZip_code_path(String zip_code_path) {
                this.zip_code_path = zip_code_path;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setAddr_id(String addr_id) {
                this.addr_id = addr_id;
            }

            public String getCountry() {
                return country;
            }

            public String getCity() {
                return city;
            }

            public String getAddress2() {
                return address2;
            }

            public int getDefault_tag() {
                return default_tag;
            }

            public String getAddress1() {
                return address1;
            }

            public String getMobile() {
                return mobile;
            }

            public int getCreated_at() {
                return created_at;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getProvince() {
                return province;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public String getDistrict() {
                return district;
            }

            public String getZip_code_path() {
                return zip_code_path;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getAddr_id() {
                return addr_id;
            }
        }
    }
}
