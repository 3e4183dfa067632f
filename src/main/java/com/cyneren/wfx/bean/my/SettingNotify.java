/*
 * Wraps a list of notification-setting entries, each holding a shop id, an event type, an id, two
 * timestamps and four int settings for push and SMS. Values pass straight through setters and
 * getters without checks. The entry type is a non-static inner class, so each instance needs an
 * enclosing SettingNotify and is created from outside as outer.new Notify_setting_arrEntity().
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class SettingNotify {


    /**
     * Null until setNotify_setting_arr runs; the getter returns this same list, so changes a
     * caller makes to it show up here too.
     */
    private List<Notify_setting_arrEntity> notify_setting_arr;

    public void setNotify_setting_arr(List<Notify_setting_arrEntity> notify_setting_arr) {
        this.notify_setting_arr = notify_setting_arr;
    }

    public List<Notify_setting_arrEntity> getNotify_setting_arr() {
        return notify_setting_arr;
    }

    public  class Notify_setting_arrEntity {
        private String shop_id;
        private String event_type;
        /**
         * The four push and SMS settings are ints with no range check here, and each reads as 0
         * when never set, indistinguishable from an explicit 0.
         */
        private int shop_notify_push;
        /**
         * updated_at and created_at are ints, so they cannot hold values above 2147483647.
         */
        private int updated_at;
        private int notify_sms;
        private int created_at;
        private int shop_notify_sms;
        private String id;
        private int notify_push;

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public void setShop_notify_push(int shop_notify_push) {
            this.shop_notify_push = shop_notify_push;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setNotify_sms(int notify_sms) {
            this.notify_sms = notify_sms;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setShop_notify_sms(int shop_notify_sms) {
            this.shop_notify_sms = shop_notify_sms;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotify_push(int notify_push) {
            this.notify_push = notify_push;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getEvent_type() {
            return event_type;
        }

        public int getShop_notify_push() {
            return shop_notify_push;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getNotify_sms() {
            return notify_sms;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getShop_notify_sms() {
            return shop_notify_sms;
        }

        public String getId() {
            return id;
        }

        public int getNotify_push() {
            return notify_push;
        }
    }
}
