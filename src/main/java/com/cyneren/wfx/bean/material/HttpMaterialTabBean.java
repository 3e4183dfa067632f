/*
 * Holds a last-updated string and a list of tabs behind private fields with plain getters and
 * setters. Each nested ApptabListBean keeps every value as a string, including is_default and
 * p_order. isDefault turns the is_default text into a boolean.
 */
package com.cyneren.wfx.bean.material;

import java.util.List;

public class HttpMaterialTabBean {

    private String last_updated_at;

    /**
     * The setter stores the given list itself and the getter returns that same list.
     */
    private List<ApptabListBean> apptab_list;

    public String getLast_updated_at() {
        return last_updated_at;
    }

    public void setLast_updated_at(String last_updated_at) {
        this.last_updated_at = last_updated_at;
    }

    public List<ApptabListBean> getApptab_list() {
        return apptab_list;
    }

    public void setApptab_list(List<ApptabListBean> apptab_list) {
        this.apptab_list = apptab_list;
    }

    public static class ApptabListBean {
        private String action_url;
        private String is_default;
        private String id;
        private String name;
        private String p_order;
        private String app_unique_tag;

        public String getAction_url() {
            return action_url;
        }

        public void setAction_url(String action_url) {
            this.action_url = action_url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_default() {
            return is_default;
        }

        /**
         * True only for the exact text "1"; values such as "true", "01" or " 1" give false.
         */
        public boolean isDefault() {
            return getIs_default().equals("1");
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * p_order is text, so ordering by it as a string puts "10" before "9".
         */
        public String getP_order() {
            return p_order;
        }

        public void setP_order(String p_order) {
            this.p_order = p_order;
        }

        public void setApp_unique_tag(String app_unique_tag) {
            this.app_unique_tag = app_unique_tag;
        }

        public String getApp_unique_tag() {
            return app_unique_tag;
        }
    }
}
