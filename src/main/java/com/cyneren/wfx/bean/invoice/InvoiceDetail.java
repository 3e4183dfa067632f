/*
 * Holds one invoice's title, type, content and receiver fields, with an optional nested block of
 * VAT details. Three helpers read these fields. One joins the receiver into a two-line address,
 * one checks that every VAT detail is filled in, and one maps invoice_type to a Chinese label.
 */
package com.cyneren.wfx.bean.invoice;

import android.text.TextUtils;

import java.io.Serializable;

public class InvoiceDetail implements Serializable {
    private static final long serialVersionUID = 5928394610503013158L;

    /**
     * NORMAL and VAT are the only invoice_type values that invoiceTypeToChinese recognises.
     */
    public static final String NORMAL = "normal";
    public static final String VAT = "vat";
    public static final String ORDER = "order";
    public static final String COMPANY = "company";
    public static final String CUSTOM = "custom";
    public static final String PERSON = "person";

    public String invoice_title;// 发票抬头

    public String invoice_type;// 发票类型

    public String invoice_title_type;// 发票抬头类型

    public String invoice_content;// 发票内容

    public String invoice_address_type;// 发票地址类型

    public String receiver_name;// 收货人姓名

    public String receiver_address;// 详细地址

    public String receiver_mobile;// 收货人电话

    public String receiver_location;// 省市县

    public ValueAddedTax vat_info;

    /**
     * Must stay Serializable, since vat_info is a non-transient field of the Serializable outer
     * class.
     */
    public static class ValueAddedTax implements Serializable {
        private static final long serialVersionUID = -6412447336666328254L;

        public String taxpayer_identity;

        public String registered_addr;

        public String registered_tel;

        public String deposit_bank;

        public String bank_account;

        public String company_name;
    }

    /**
     * 获取地址信息
     */
    public String fetchAddressDetail() {
        StringBuilder builder = new StringBuilder();
        // Null fields are appended as the text "null". For example, name A, mobile 1, location X
        // and address Y give "A   1\nXY", with no separator between location and address.
        builder.append(this.receiver_name).append("   ").append(this.receiver_mobile)
                .append("\n")
                .append(this.receiver_location).append(this.receiver_address);
        return builder.toString();
    }

    public boolean isInfoEdited() {
        // True only if vat_info exists and all six strings are non-empty. The null check runs
        // first, so the field reads after it cannot throw.
        if (vat_info == null ||
                TextUtils.isEmpty(vat_info.bank_account)
                || TextUtils.isEmpty(vat_info.company_name)
                || TextUtils.isEmpty(vat_info.deposit_bank)
                || TextUtils.isEmpty(vat_info.registered_addr)
                || TextUtils.isEmpty(vat_info.registered_tel)
                || TextUtils.isEmpty(vat_info.taxpayer_identity)
                ) {
            return false;
        }
        return true;
    }

    /**
     * 发票类型汉化
     */
    public String invoiceTypeToChinese() {
        // Any other invoice_type, null included, yields the empty string.
        String p = "";
        // 1.普通发票、2.增值税发票
        if (NORMAL.equals(this.invoice_type)) {
            p = "普通发票";
        } else if (VAT.equals(this.invoice_type)) {
            p = "增值税发票";
        }
        return p;
    }


}
