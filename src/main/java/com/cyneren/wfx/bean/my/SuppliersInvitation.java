/*
 * Holds a list of follow records and a separate count. Each record has the same scalar fields as
 * SupplierList's FollowEntity plus invited_at, and adds two sub-objects: a passport block and a
 * small supplier block. Each accessor only stores or returns its field. The nested types are
 * non-static inner classes, so each needs an enclosing instance, and count is not derived from the
 * list.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class SuppliersInvitation {
    /**
     * Null until setFollow_arr runs. The getter returns the stored list itself, and count beside
     * it may hold any value regardless of the list's size.
     */
    private List<Follow_arrEntity> follow_arr;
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
     * A distinct type from SupplierFllow.Follow_arrEntity despite the same simple name, so code
     * using both must qualify them, e.g. SuppliersInvitation.Follow_arrEntity. Created as
     * invitation.new Follow_arrEntity().
     */
    public class Follow_arrEntity {
        private String follow_id;
        private String shop_id;
        private String supplier_id;
        private String memo_name;
        private String qq;
        private int b_level_id;
        private int created_at;
        private int updated_at;
        private int unfollowed_at;
        private String source;
        private String broker_source;
        private String f_status;
        private int followed_at;
        private int be_b_at;
        private String passport_id;
        private int is_broker;
        private String b_status;
        private String b_source;
        /**
         * An int like created_at and followed_at in this class. Left unset it reads as 0, the same
         * as an explicit 0.
         */
        private int invited_at;

        /**
         * Null until setPassport runs. Its own passport_id is a second copy of the passport_id
         * field above, and each setter touches only its own object, so after changing one the two
         * can differ.
         */
        private PassportEntity passport;

        /**
         * Holds only id, title and url, a narrower shape than SupplierList's SupplierEntity. The
         * types are unrelated, so one cannot stand in for the other.
         */
        private SupplierEntity supplier;

        public void setFollow_id(String follow_id) {
            this.follow_id = follow_id;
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

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setB_level_id(int b_level_id) {
            this.b_level_id = b_level_id;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setUnfollowed_at(int unfollowed_at) {
            this.unfollowed_at = unfollowed_at;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setBroker_source(String broker_source) {
            this.broker_source = broker_source;
        }

        public void setF_status(String f_status) {
            this.f_status = f_status;
        }

        public void setFollowed_at(int followed_at) {
            this.followed_at = followed_at;
        }

        public void setBe_b_at(int be_b_at) {
            this.be_b_at = be_b_at;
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

        public void setB_source(String b_source) {
            this.b_source = b_source;
        }

        public void setInvited_at(int invited_at) {
            this.invited_at = invited_at;
        }

        public void setPassport(PassportEntity passport) {
            this.passport = passport;
        }

        public void setSupplier(SupplierEntity supplier) {
            this.supplier = supplier;
        }

        public String getFollow_id() {
            return follow_id;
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

        public String getQq() {
            return qq;
        }

        public int getB_level_id() {
            return b_level_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getUnfollowed_at() {
            return unfollowed_at;
        }

        public String getSource() {
            return source;
        }

        public String getBroker_source() {
            return broker_source;
        }

        public String getF_status() {
            return f_status;
        }

        public int getFollowed_at() {
            return followed_at;
        }

        public int getBe_b_at() {
            return be_b_at;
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

        public String getB_source() {
            return b_source;
        }

        public int getInvited_at() {
            return invited_at;
        }

        public PassportEntity getPassport() {
            return passport;
        }

        public SupplierEntity getSupplier() {
            return supplier;
        }

        /**
         * Made as record.new PassportEntity(). nickname and avatar default to null, so code that
         * reads them has to handle a missing value.
         */
        public class PassportEntity {
            private String passport_id;
            private String nickname;
            private String avatar;

            public void setPassport_id(String passport_id) {
                this.passport_id = passport_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPassport_id() {
                return passport_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Made as record.new SupplierEntity(). url is a plain String with no format check in this
         * class.
         */
        public class SupplierEntity {
            private String supplier_id;
            private String supplier_title;
            private String url;

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setSupplier_title(String supplier_title) {
                this.supplier_title = supplier_title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getSupplier_title() {
                return supplier_title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
