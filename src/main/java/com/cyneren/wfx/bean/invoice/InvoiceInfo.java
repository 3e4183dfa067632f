/*
 * Plain name and value pair held in two public strings.
 */
package com.cyneren.wfx.bean.invoice;

/**
 * 单开发票信息
 *
 */
public class InvoiceInfo {

    public String itemValue;

    public String itemName;
}
