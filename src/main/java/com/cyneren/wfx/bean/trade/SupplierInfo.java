/*
 * Public contact fields for a trade's supplier, with a string service flag.
 */
package com.cyneren.wfx.bean.trade;

/**
 * 供应商的信息
 */
public class SupplierInfo {
    public String customer_service_open;
    public String supplier_title;
    public String tel;
    public String userId;
}
