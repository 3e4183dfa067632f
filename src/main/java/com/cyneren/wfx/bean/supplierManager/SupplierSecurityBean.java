/*
 * Pairs one auth-type entry with a list of security entries, both modelled as inner classes on a
 * BaseData subclass. AuthtypeEntity and SecurityEntity are non-static inner classes, so every
 * instance is tied to an enclosing SupplierSecurityBean, and code outside must create it through
 * one, as outer.new SecurityEntity(). All of their fields are Strings, flags and p_order included,
 * so numeric-looking values compare as text ("10" before "9") unless a caller parses them.
 */
package com.cyneren.wfx.bean.supplierManager;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

public class SupplierSecurityBean extends BaseData {

    private AuthtypeEntity authtype;
    /**
     * Stored by reference as given; the getter returns that same list, or null if it was never
     * set, and the bean neither copies nor sorts it.
     */
    private List<SecurityEntity> security;

    public void setAuthtype(AuthtypeEntity authtype) {
        this.authtype = authtype;
    }

    public void setSecurity(List<SecurityEntity> security) {
        this.security = security;
    }

    public AuthtypeEntity getAuthtype() {
        return authtype;
    }

    public List<SecurityEntity> getSecurity() {
        return security;
    }

    /**
     * Non-static, so it holds an implicit reference to its outer bean and cannot be created
     * without one.
     */
    public class AuthtypeEntity {

        private String updated_at;
        private String p_order;
        private String desc;
        private String title;
        /**
         * A string flag, not a boolean; callers must compare its text, and null means it was never
         * set.
         */
        private String is_open;
        private String icon;
        private String bn;
        private String id;
        private String created_at;

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setP_order(String p_order) {
            this.p_order = p_order;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getP_order() {
            return p_order;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_open() {
            return is_open;
        }

        public String getIcon() {
            return icon;
        }

        public String getBn() {
            return bn;
        }

        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    /**
     * Follows the same shape as AuthtypeEntity, adds is_required, warning, apply_content and
     * agreement, and is also a non-static inner class.
     */
    public class SecurityEntity {

        private String updated_at;
        private String p_order;
        private String desc;
        private String title;
        /**
         * Text like is_open; no method here turns it into a boolean.
         */
        private String is_required;
        private String icon;
        private String warning;
        private String bn;
        private String id;

        /**
         * apply_content and agreement are kept as raw strings with no format or length check.
         */
        private String apply_content;
        private String agreement;
        private String created_at;

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setP_order(String p_order) {
            this.p_order = p_order;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setApply_content(String apply_content) {
            this.apply_content = apply_content;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getP_order() {
            return p_order;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_required() {
            return is_required;
        }

        public String getIcon() {
            return icon;
        }

        public String getWarning() {
            return warning;
        }

        public String getBn() {
            return bn;
        }

        public String getId() {
            return id;
        }

        public String getApply_content() {
            return apply_content;
        }

        public String getAgreement() {
            return agreement;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
