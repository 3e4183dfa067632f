/*
 * Holds a list of follow records together with a separate count, and each record carries scalar
 * fields plus one supplier and one shop sub-object. Values move only by assignment: each setter
 * stores what it is given and each getter returns that same value or reference, with no checks,
 * copying or derived fields. All three entity types are non-static inner classes, so a
 * Follow_arrEntity needs an enclosing SupplierFllow, and a SupplierEntity or ShopEntity needs an
 * enclosing Follow_arrEntity. Nothing ties count to the size of follow_arr.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class SupplierFllow {
    /**
     * Null until setFollow_arr runs. The getter returns the stored list object itself, so a caller
     * that adds or removes elements through it changes what this bean holds.
     */
    private List<Follow_arrEntity> follow_arr;

    /**
     * Kept apart from follow_arr: it stays 0 when never set, and a null or empty list can sit
     * beside any count value.
     */
    private int count;

    public void setFollow_arr(List<Follow_arrEntity> follow_arr) {
        this.follow_arr = follow_arr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Follow_arrEntity> getFollow_arr() {
        return follow_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * Non-static inner class: outside SupplierFllow an instance is made as outer.new
     * Follow_arrEntity(). Each instance keeps a hidden reference to that enclosing object, which
     * also keeps the outer object reachable.
     */
    public class Follow_arrEntity {
        private String follow_id;
        private String qq;
        private int b_level_id;
        /**
         * Held as int, like be_b_at, whereas created_at, updated_at and followed_at below are
         * double. So these two fields accept only whole numbers within the int range.
         */
        private int unfollowed_at;
        private int be_b_at;
        private String shop_id;
        private String supplier_id;
        private String memo_name;
        /**
         * Declared double. A whole value such as 1500000000 is kept exactly, since a double
         * represents every integer up to 2^53, but moving it into an int field needs an explicit
         * cast.
         */
        private double created_at;
        private double updated_at;
        private String source;
        private String f_status;
        private double followed_at;
        private String passport_id;
        private int is_broker;
        private String b_status;

        /**
         * Null until setSupplier runs, so a chain such as getSupplier().getSupplier_id() throws
         * NullPointerException before then. Its supplier_id is stored apart from the supplier_id
         * field above, and nothing keeps the two equal.
         */
        private SupplierEntity supplier;

        /**
         * Same rule as supplier: null until set. Its shop_id is a separate field from shop_id
         * above and is never synchronized with it.
         */
        private ShopEntity shop;

        public void setFollow_id(String follow_id) {
            this.follow_id = follow_id;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setB_level_id(int b_level_id) {
            this.b_level_id = b_level_id;
        }

        public void setUnfollowed_at(int unfollowed_at) {
            this.unfollowed_at = unfollowed_at;
        }

        public void setBe_b_at(int be_b_at) {
            this.be_b_at = be_b_at;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setMemo_name(String memo_name) {
            this.memo_name = memo_name;
        }

        public void setCreated_at(double created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(double updated_at) {
            this.updated_at = updated_at;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setF_status(String f_status) {
            this.f_status = f_status;
        }

        public void setFollowed_at(double followed_at) {
            this.followed_at = followed_at;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setIs_broker(int is_broker) {
            this.is_broker = is_broker;
        }

        public void setB_status(String b_status) {
            this.b_status = b_status;
        }

        public void setSupplier(SupplierEntity supplier) {
            this.supplier = supplier;
        }

        public void setShop(ShopEntity shop) {
            this.shop = shop;
        }

        public String getFollow_id() {
            return follow_id;
        }

        public String getQq() {
            return qq;
        }

        public int getB_level_id() {
            return b_level_id;
        }

        public int getUnfollowed_at() {
            return unfollowed_at;
        }

        public int getBe_b_at() {
            return be_b_at;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getMemo_name() {
            return memo_name;
        }

        public double getCreated_at() {
            return created_at;
        }

        public double getUpdated_at() {
            return updated_at;
        }

        public String getSource() {
            return source;
        }

        public String getF_status() {
            return f_status;
        }

        public double getFollowed_at() {
            return followed_at;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public int getIs_broker() {
            return is_broker;
        }

        public String getB_status() {
            return b_status;
        }

        public SupplierEntity getSupplier() {
            return supplier;
        }

        public ShopEntity getShop() {
            return shop;
        }

        /**
         * Needs an enclosing Follow_arrEntity, for example follow.new SupplierEntity(). It is a
         * distinct type from the other classes named SupplierEntity in this package, so they
         * cannot be assigned to each other.
         */
        public class SupplierEntity {
            private String supplier_title;
            private String supplier_id;

            public void setSupplier_title(String supplier_title) {
                this.supplier_title = supplier_title;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getSupplier_title() {
                return supplier_title;
            }

            public String getSupplier_id() {
                return supplier_id;
            }
        }

        /**
         * Built the same way, via follow.new ShopEntity(). Until setShop_title is called,
         * getShop_title returns null.
         */
        public class ShopEntity {
            private String shop_id;
            private String shop_title;

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setShop_title(String shop_title) {
                this.shop_title = shop_title;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_title() {
                return shop_title;
            }
        }
    }
}
