/*
 * Carries a supplier's authentication record on top of BaseData, with private string fields behind
 * getters and setters and a few class-level string constants. Two members break that pattern:
 * credit_level and auth_info are public fields. credit_level has a getter but no setter, so
 * outside code assigns it directly. Every time value here is a String, unlike the int times in
 * SupplierModle.
 */
package com.cyneren.wfx.bean.supplierManager;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.supplier.AuthInfo;

public class SupplierAuthInfoBean extends BaseData {
    /**
     * Constants kept for callers; no method in this class reads them, so nothing here checks type
     * or category against them.
     */
    public static final String INDIVIDUAL = "individual";
    public static final String ENTERPRISE = "enterprise";
    public static final String GOLD_ENTERPRISE = "gold_enterprise";
    public static final String YLOFFICIAL = "YLOFFICIAL";
    public static final String TESTSP = "TESTSP";
    /**
     * Public and without a setter, so it is written only by direct assignment.
     */
    public String credit_level;

    private String supplier_id;
    private String auth_id;
    private String reason;
    private String status;
    private String supplier_title;
    /**
     * data and additional are kept as raw strings; the bean never parses them.
     */
    private String data;
    private String type;
    private String category;
    private String updated_at;
    private String additional;
    private String contact_name;
    private String created_at;
    private String type_title;
    private String qq;
    private String mobile;

    /**
     * Public with no accessor pair, so it is read and written only as a field.
     */
    public AuthInfo auth_info;

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplier_title(String supplier_title) {
        this.supplier_title = supplier_title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplier_title() {
        return supplier_title;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getAdditional() {
        return additional;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType_title() {
        return type_title;
    }

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The only accessor for credit_level; it returns null until something assigns the field.
     */
    public String getCredit_level() {
        return credit_level;
    }

}
